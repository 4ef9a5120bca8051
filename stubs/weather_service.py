# Stands in for the weather service that service_weather_base names, on localhost:8089: /current
# or /forecast for q=NAME (any case) or the place nearest lat=&lon=, in °F with units=imperial,
# else °C; 404 for an unknown name.
import json, math
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qs

# name: latitude, longitude, (°C, sky) now, then on each day of the forecast
PLACES = {
    "Oslo": (59.9, 10.7, (3, "Cloudy"), (4, "Rain"), (2, "Snow")),
    "Madrid": (40.4, -3.7, (18, "Sunny"), (20, "Sunny"), (15, "Rain")),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        if "q" in query:
            names = [name for name in PLACES if name.lower() == query["q"].lower()]
        else:
            names = sorted(PLACES, key=lambda name: math.dist(PLACES[name][:2], (float(query["lat"]), float(query["lon"]))))
        if not names:
            return self.send_error(404)
        imperial = query.get("units") == "imperial"
        days = PLACES[names[0]][2:3] if url.path == "/current" else PLACES[names[0]][3:]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"place": names[0], "units": "°F" if imperial else "°C", url.path[1:]: [
            {"temp": temp * 9 / 5 + 32 if imperial else float(temp), "sky": sky} for temp, sky in days]}).encode())


HTTPServer(("localhost", 8089), Handler).serve_forever()

# Stand-in for the weather service that service_weather_base names (localhost:8089).
import json, math
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qsl

PLACES = {
    "Oslo": (59.9, 10.7, (3, "Cloudy"), (4, "Rain"), (2, "Snow")),
    "Madrid": (40.4, -3.7, (18, "Sunny"), (20, "Sunny"), (15, "Rain")),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = dict(parse_qsl(url.query))
        if "q" in query:
            name = next((name for name in PLACES if name.lower() == query["q"].lower()), None)
        else:
            name = min(PLACES, key=lambda name: math.dist(PLACES[name][:2], (float(query["lat"]), float(query["lon"]))))
        if not name:
            return self.send_error(404)
        imperial = query.get("units") == "imperial"
        days = PLACES[name][2:3] if url.path == "/current" else PLACES[name][3:]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"place": name, "units": "°F" if imperial else "°C", url.path[1:]: [
            {"temp": temp * 9 / 5 + 32 if imperial else float(temp), "sky": sky} for temp, sky in days]}).encode())


HTTPServer(("localhost", 8089), Handler).serve_forever()

/*
 * Part of the backend stand-in (see Backend): stands in for the two outside APIs the app calls
 * through its other Retrofit clients, from the stored records in outside.json.
 * - /weather/forecast.json?key=..&q=..&days=..&lang=.. (weatherapi.com shape): the place named by q
 *   (a city name, or "lat,lng" resolved to the nearest stored place within 50 km) with its stored
 *   days from today; an unknown place answers 400 {"error":{code, message}}.
 * - /weather/forecast?q=..&APPID=.. (OpenWeatherMap shape): the same records as 3-hourly entries
 *   (temperatures in Kelvin, wind in m/s); q is "city[,state,country]"; an unknown city answers 404
 *   {"cod":"404","message":"city not found"}.
 * - /market/9ef84268-d588-465a-a308-a864a43d0070?api-key=..&format=json&limit=..&offset=..
 *   &filters[state]=..&filters[commodity]=.. (data.gov.in shape): the stored price records that
 *   match the filters, paged by offset and limit.
 * Keys are not checked. Dates are relative to today: day i of a place is today + i, a market record
 * arrived "days_ago" days before today.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Outside {

    /** Share of the day's range above the minimum temperature at 00, 03, ..., 21 h. */
    private static final double[] SHAPE = {0.15, 0.0, 0.1, 0.55, 0.9, 1.0, 0.6, 0.3};

    private static final String COORDINATES = " *-?[0-9.]+ *, *-?[0-9.]+ *";

    private final JsonObject data;

    Outside(Backend backend) throws IOException {
        data = Backend.data("outside.json");

        backend.weather("forecast.json", request -> {
            JsonObject place = place(request.get("q"));
            if (place == null) {
                throw new Backend.Reply(400, Store.row("error",
                        Store.row("code", 1006, "message", "No matching location found.")));
            }
            int days = request.get("days").isEmpty() ? 1 : Integer.parseInt(request.get("days"));
            // The local time, and the day or night choice for the current condition, come from
            // this server's clock with a fixed 06 to 18 h daytime, whereas weatherapi.com uses the
            // place's own local time and its is_day flag.
            LocalDateTime now = LocalDateTime.now();
            JsonObject today = day(place, 0);
            List<Object> forecastday = new ArrayList<>();
            for (int i = 0; i < Math.min(days, place.getAsJsonArray("days").size()); i++) {
                JsonObject day = day(place, i);
                forecastday.add(Store.row("date", now.toLocalDate().plusDays(i).toString(),
                        "day", Store.row("maxtemp_c", day.get("maxtemp_c"), "mintemp_c", day.get("mintemp_c"),
                                "daily_chance_of_rain", day.get("daily_chance_of_rain"),
                                "condition", condition(day, "day"))));
            }
            return Store.row(
                    "location", Store.row("name", place.get("name"), "region", place.get("region"),
                            "localtime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))),
                    "current", Store.row("condition", condition(today, now.getHour() >= 6 && now.getHour() < 18 ? "day" : "night"),
                            "humidity", today.get("humidity"), "wind_kph", today.get("wind_kph"),
                            "wind_dir", today.get("wind_dir")),
                    "forecast", Store.row("forecastday", forecastday));
        });

        backend.weather("forecast", request -> {
            // Only the city part of q is looked up, so a state or country after a comma does not
            // narrow the match, unlike at OpenWeatherMap.
            JsonObject place = place(request.get("q").split(",")[0]);
            if (place == null) {
                throw new Backend.Reply(404, Store.row("cod", "404", "message", "city not found"));
            }
            List<Object> list = new ArrayList<>();
            LocalDate today = LocalDate.now();
            // Each stored day gives eight entries from 00:00, so today's past hours are included
            // and the count follows the stored days, whereas OpenWeatherMap gives 40 entries over
            // five days starting at the next 3-hour step after now.
            for (int i = 0; i < place.getAsJsonArray("days").size(); i++) {
                JsonObject day = day(place, i);
                JsonObject condition = data.getAsJsonObject("conditions").getAsJsonObject(day.get("condition").getAsString());
                double min = day.get("mintemp_c").getAsDouble();
                double max = day.get("maxtemp_c").getAsDouble();
                double rain = day.get("rain_mm").getAsDouble();
                for (int slot = 0; slot < 8; slot++) {
                    int hour = slot * 3;
                    Map<String, Object> entry = Store.row(
                            "main", Store.row("temp", kelvin(min + (max - min) * SHAPE[slot]),
                                    "temp_min", kelvin(min), "temp_max", kelvin(max), "humidity", day.get("humidity")),
                            "weather", List.of(Store.row("main", condition.get("main"),
                                    "icon", condition.get("owm_icon").getAsString() + (hour >= 6 && hour < 18 ? "d" : "n"))),
                            "wind", Store.row("speed", round(day.get("wind_kph").getAsDouble() / 3.6), "deg", day.get("wind_degree")));
                    if (rain > 0) {
                        entry.put("rain", Store.row("3h", round(rain / 8)));
                    }
                    entry.put("dt_txt", String.format("%s %02d:00:00", today.plusDays(i), hour));
                    list.add(entry);
                }
            }
            // The country is always "IN" here, whatever place matched, while OpenWeatherMap
            // reports the city's own country code.
            return Store.row("cod", "200", "message", 0, "cnt", list.size(), "list", list,
                    "city", Store.row("name", place.get("name"), "country", "IN"));
        });

        backend.market("9ef84268-d588-465a-a308-a864a43d0070", request -> {
            List<Object> matching = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("market")) {
                JsonObject record = element.getAsJsonObject();
                if (matches(record, "state", request.get("filters[state]"))
                        && matches(record, "commodity", request.get("filters[commodity]"))) {
                    LocalDate arrival = LocalDate.now().minusDays(record.get("days_ago").getAsInt());
                    matching.add(Store.row("timestamp", String.valueOf(arrival.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()),
                            "state", record.get("state"), "district", record.get("district"), "market", record.get("market"),
                            "commodity", record.get("commodity"), "variety", record.get("variety"),
                            "arrival_date", arrival.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                            "min_price", record.get("min_price"), "max_price", record.get("max_price"),
                            "modal_price", record.get("modal_price")));
                }
            }
            int offset = request.get("offset").isEmpty() ? 0 : Integer.parseInt(request.get("offset"));
            int limit = request.get("limit").isEmpty() ? 10 : Integer.parseInt(request.get("limit"));
            List<Object> records = matching.subList(Math.min(offset, matching.size()), Math.min(offset + limit, matching.size()));
            return Store.row("total", matching.size(), "count", records.size(), "limit", String.valueOf(limit),
                    "offset", String.valueOf(offset), "records", records);
        });
    }

    /** The stored place a name (any case) or "lat,lng" (nearest within 50 km) names, or null. */
    private JsonObject place(String q) {
        JsonObject found = null;
        double nearest = 50;
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if (q.matches(COORDINATES)) {
                String[] latLng = q.split(",");
                double dLat = Double.parseDouble(latLng[0].trim()) - place.get("lat").getAsDouble();
                double dLon = (Double.parseDouble(latLng[1].trim()) - place.get("lon").getAsDouble())
                        * Math.cos(Math.toRadians(place.get("lat").getAsDouble()));
                double km = 111.2 * Math.sqrt(dLat * dLat + dLon * dLon);
                if (km <= nearest) {
                    nearest = km;
                    found = place;
                }
            } else if (place.get("name").getAsString().equalsIgnoreCase(q.trim())) {
                return place;
            }
        }
        return found;
    }

    private static JsonObject day(JsonObject place, int i) {
        return place.getAsJsonArray("days").get(i).getAsJsonObject();
    }

    /** weatherapi.com's condition: text and a protocol-relative icon URL. */
    private Map<String, Object> condition(JsonObject day, String dayOrNight) {
        String text = day.get("condition").getAsString();
        return Store.row("text", text, "icon", "//cdn.weatherapi.com/weather/64x64/" + dayOrNight + "/"
                + data.getAsJsonObject("conditions").getAsJsonObject(text).get("icon").getAsString() + ".png");
    }

    private static boolean matches(JsonObject record, String key, String filter) {
        return filter.isEmpty() || record.get(key).getAsString().equals(filter);
    }

    private static double kelvin(double celsius) {
        return round(celsius + 273.15);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}

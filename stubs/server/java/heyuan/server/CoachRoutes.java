package heyuan.server;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: long-distance coaches from coach.json. Each route
 * joins two cities and has lines (start point → end point) with a seat count, price and a daily
 * timetable. /coach/search answers the routes between two cities; /coach/line answers one line's
 * departures from now (server.clock) through tomorrow, with the seats left computed from the
 * time still to go before each departure.
 */
final class CoachRoutes {
	static final class Route {
		int id;
		String name;
		String from;
		String to;
		List<Line> lines;
	}

	static final class Line {
		String lid;
		String sid;
		String s_point;
		String d_point;
		String car_type;
		int seats;
		int price;
		String[] departures;
	}

	static final class Data {
		List<Route> routes;
	}

	/** Seats are sold over the two days before a departure. */
	private static final int SALE_MINUTES = 2 * 24 * 60;

	static void register(final StubServer server) {
		final Data data = StubServer.GSON.fromJson(new InputStreamReader(
				CoachRoutes.class.getResourceAsStream("/coach.json"), StandardCharsets.UTF_8),
				Data.class);

		// fromCity, toCity → [{id, name, order_line: [{lid, sid, s_point, d_point}]}]
		server.json("/coach/search", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				List<Object> found = new ArrayList<Object>();
				for (Route route : data.routes) {
					if (route.from.equals(trim(p.get("fromCity"))) && route.to.equals(trim(p.get("toCity")))) {
						List<Object> rows = new ArrayList<Object>();
						for (Line line : route.lines) {
							Map<String, Object> row = new LinkedHashMap<String, Object>();
							row.put("lid", line.lid);
							row.put("sid", line.sid);
							row.put("s_point", line.s_point);
							row.put("d_point", line.d_point);
							rows.add(row);
						}
						Map<String, Object> item = new LinkedHashMap<String, Object>();
						item.put("id", route.id);
						item.put("name", route.name);
						item.put("order_line", rows);
						found.add(item);
					}
				}
				return found;
			}
		});

		// lid, sid, d_point → {Line_Name, From_City, To_City, Ticket: [...]}; unknown line: 404
		server.json("/coach/line", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				for (Route route : data.routes) {
					for (Line line : route.lines) {
						if (line.lid.equals(p.get("lid")) && line.sid.equals(p.get("sid"))
								&& line.d_point.equals(p.get("d_point"))) {
							return departures(route, line, LocalDateTime.now(server.clock));
						}
					}
				}
				return null;
			}
		});
	}

	private static Map<String, Object> departures(Route route, Line line, LocalDateTime now) {
		List<Object> tickets = new ArrayList<Object>();
		for (int day = 0; day < 2; day++) {
			LocalDate date = now.toLocalDate().plusDays(day);
			for (String time : line.departures) {
				LocalDateTime leaves = LocalDateTime.of(date, LocalTime.parse(time));
				long ahead = now.until(leaves, ChronoUnit.MINUTES);
				if (ahead <= 0) {
					continue;
				}
				// Fewer seats are left the nearer the departure; the train number varies it a little.
				int sold = (int) (line.seats * (SALE_MINUTES - Math.min(ahead, SALE_MINUTES)) / SALE_MINUTES)
						+ (leaves.getDayOfMonth() + leaves.getHour()) % 4;
				Map<String, Object> ticket = new LinkedHashMap<String, Object>();
				ticket.put("TrainNumber", line.lid + time.replace(":", ""));
				ticket.put("From_Station", line.s_point);
				ticket.put("To_Station", line.d_point);
				ticket.put("SendDate", date.toString());
				ticket.put("SendTime", time);
				ticket.put("CarType", line.car_type);
				ticket.put("Price", String.valueOf(line.price));
				ticket.put("SeatNumber", String.valueOf(line.seats));
				ticket.put("RemainNumber", String.valueOf(Math.max(0, line.seats - sold)));
				tickets.add(ticket);
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("Line_Name", route.name + " " + line.s_point + "—" + line.d_point);
		answer.put("From_City", route.from);
		answer.put("To_City", route.to);
		answer.put("Ticket", tickets);
		return answer;
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}
}

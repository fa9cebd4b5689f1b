package heyuan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: the real-time line detail (/bus/detail), computed
 * from bus.json and the server's clock. By name (lname, pos "lon,lat"): the line of that name at
 * its station nearest to pos, or, when several lines contain the name and none is it exactly,
 * just the list of them (line) to choose from. By ids (lid, sid, full): that line at that
 * station. An unknown line gets an empty answer.
 */
final class BusRoutes {
	private BusRoutes() {
	}

	static void register(final StubServer server) {
		final BusData data = BusData.load();
		server.json("/bus/detail", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				Map<String, Object> answer = new LinkedHashMap<String, Object>();
				BusData.BusLine line;
				int stationId;
				boolean full;
				if (p.containsKey("lname")) {
					List<BusData.BusLine> found = named(data, p.get("lname"));
					if (found.size() > 1) {
						List<Object> choices = new ArrayList<Object>();
						for (BusData.BusLine l : found) {
							choices.add(line(l));
						}
						answer.put("line", choices);
						return answer;
					}
					if (found.isEmpty()) {
						return answer;
					}
					line = found.get(0);
					stationId = nearest(data, line, p.get("pos"));
					full = true;
				} else {
					line = data.line(Integer.parseInt(p.get("lid")));
					if (line == null) {
						return answer;
					}
					stationId = Integer.parseInt(p.get("sid"));
					if (line.indexOf(stationId) < 0) {
						stationId = line.stations[0];
					}
					full = Boolean.parseBoolean(p.get("full"));
				}
				Map<String, Object> home = new LinkedHashMap<String, Object>();
				home.put("line", line(line));
				if (full) {
					List<Object> stas = new ArrayList<Object>();
					for (int id : line.stations) {
						stas.add(station(data.station(id)));
					}
					home.put("sta", stas);
				}
				answer.put("type", full ? "full" : "simple");
				answer.put("line_home", home);
				answer.put("req_sta_id", stationId);

				Map<String, Object> opposite = new LinkedHashMap<String, Object>();
				BusData.BusLine other = data.line(line.opposite);
				opposite.put("lid", other == null ? 0 : other.id);
				if (other != null) {
					opposite.put("sid", other.indexOf(stationId) >= 0 ? stationId : other.stations[0]);
				}
				answer.put("opposite_dire", opposite);

				// 经过本站的线路，每个线路名一条
				List<Object> pass = new ArrayList<Object>();
				List<String> names = new ArrayList<String>();
				for (BusData.BusLine l : data.linesThrough(stationId)) {
					if (!names.contains(l.name)) {
						names.add(l.name);
						pass.add(line(l));
					}
				}
				answer.put("line_pass", pass);

				// 车辆状态：所在站(stop 1)或刚离开的站(stop 2)，num 为距请求站的站数，已过站为 -1
				int requested = line.indexOf(stationId);
				List<Object> status = new ArrayList<Object>();
				for (BusData.Bus bus : data.buses(line, server.minuteOfDay())) {
					int ahead = requested - bus.index - (bus.stop == 2 ? 1 : 0);
					Map<String, Object> s = new LinkedHashMap<String, Object>();
					s.put("id", line.stations[bus.index]);
					s.put("stop", bus.stop);
					s.put("num", ahead >= 0 ? ahead : -1);
					status.add(s);
				}
				answer.put("status", status);
				return answer;
			}
		});
	}

	/** The line named exactly so (its first direction), else one line per name containing it. */
	private static List<BusData.BusLine> named(BusData data, String name) {
		List<BusData.BusLine> found = new ArrayList<BusData.BusLine>();
		List<String> names = new ArrayList<String>();
		for (BusData.BusLine l : data.lines) {
			if (l.name.equals(name)) {
				found.clear();
				found.add(l);
				return found;
			}
			if (name != null && !name.isEmpty() && l.name.contains(name) && !names.contains(l.name)) {
				names.add(l.name);
				found.add(l);
			}
		}
		return found;
	}

	private static int nearest(BusData data, BusData.BusLine line, String pos) {
		String[] lonLat = pos == null ? new String[0] : pos.split(",");
		if (lonLat.length < 2) {
			return line.stations[0];
		}
		double lon = Double.parseDouble(lonLat[0]);
		double lat = Double.parseDouble(lonLat[1]);
		int best = line.stations[0];
		double bestDistance = Double.MAX_VALUE;
		for (int id : line.stations) {
			BusData.Stop stop = data.station(id);
			double d = (stop.lon - lon) * (stop.lon - lon) + (stop.lat - lat) * (stop.lat - lat);
			if (d < bestDistance) {
				bestDistance = d;
				best = id;
			}
		}
		return best;
	}

	private static Map<String, Object> line(BusData.BusLine l) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", l.id);
		m.put("name", l.name);
		m.put("first_time", l.first_time);
		m.put("last_time", l.last_time);
		return m;
	}

	private static Map<String, Object> station(BusData.Stop stop) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", stop.id);
		m.put("name", stop.name);
		return m;
	}
}

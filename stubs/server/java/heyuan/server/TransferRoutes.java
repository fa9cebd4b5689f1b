package heyuan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (see StubServer): station detail and transfer
 * solutions, computed from the stations of BusData's lines.
 * /station/detail?name=  the station of that name (sta) with the lines through it (line, one per
 *   line name, with dire for each direction), else the stations whose names contain it (stas),
 *   else neither.
 * /change/solutions?from=&to=  the lines passing both stations in that order (one solution of
 *   type 1), else the ways with one transfer (type 2, one per transfer station); ids count from 1
 *   in that order, so the same stations give the same ids; no way: no solution list.
 * /change/solution?from=&to=&id=  the solution of that id alone.
 * Each line of a solution carries on_id (its boarding station), interval (stations ridden) and
 * status (the nearest bus before the boarding station: num stations away, stop 1 at a station,
 * 2 just left it), by the server's clock.
 */
final class TransferRoutes {
	private TransferRoutes() {
	}

	/** One transfer station with the lines to it and the lines from it. */
	private static final class Way {
		final int switchId;
		final Set<BusData.BusLine> section1 = new LinkedHashSet<BusData.BusLine>();
		final Set<BusData.BusLine> section2 = new LinkedHashSet<BusData.BusLine>();

		Way(int switchId) {
			this.switchId = switchId;
		}
	}

	static void register(final StubServer server) {
		final BusData bus = BusData.load();
		server.json("/station/detail", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				return stationDetail(bus, p.get("name"));
			}
		});
		server.json("/change/solutions", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				return change(bus, server.minuteOfDay(), p.get("from"), p.get("to"), 0);
			}
		});
		server.json("/change/solution", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				return change(bus, server.minuteOfDay(), p.get("from"), p.get("to"),
						Integer.parseInt(p.get("id")));
			}
		});
	}

	private static Map<String, Object> stationDetail(BusData bus, String name) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		BusData.Stop stop = name == null ? null : bus.stationNamed(name);
		if (stop != null) {
			Map<String, Map<String, Object>> lines = new LinkedHashMap<String, Map<String, Object>>();
			for (BusData.BusLine line : bus.linesThrough(stop.id)) {
				if (!lines.containsKey(line.name)) {
					lines.put(line.name, map("id", line.id, "name", line.name, "dire", new ArrayList<Object>()));
				}
				((List<Object>) lines.get(line.name).get("dire")).add(map("lid", line.id, "sid", stop.id,
						"from", bus.station(line.stations[0]).name,
						"to", bus.station(line.stations[line.stations.length - 1]).name,
						"first_time", line.first_time, "last_time", line.last_time));
			}
			answer.put("sta", map("id", stop.id, "name", stop.name));
			answer.put("line", new ArrayList<Object>(lines.values()));
		} else if (name != null) {
			List<Object> stas = new ArrayList<Object>();
			for (BusData.Stop s : bus.stations) {
				if (s.name.contains(name)) {
					stas.add(map("id", s.id, "name", s.name));
				}
			}
			if (!stas.isEmpty()) {
				answer.put("stas", stas);
			}
		}
		return answer;
	}

	/** The solutions from one station to another, or only the one of the given id (0: all). */
	private static Map<String, Object> change(BusData bus, int minute, String fromName, String toName, int id) {
		Map<String, Object> answer = map("from", fromName, "to", toName);
		BusData.Stop from = fromName == null ? null : bus.stationNamed(fromName);
		BusData.Stop to = toName == null ? null : bus.stationNamed(toName);
		if (from == null || to == null || from == to) {
			return answer;
		}
		answer.put("from_id", from.id);
		answer.put("to_id", to.id);
		List<Map<String, Object>> solutions = new ArrayList<Map<String, Object>>();
		List<Object> direct = new ArrayList<Object>();
		for (BusData.BusLine line : bus.linesThrough(from.id)) {
			if (line.indexOf(to.id) > line.indexOf(from.id)) {
				direct.add(ride(bus, minute, line, from.id, to.id));
			}
		}
		if (!direct.isEmpty()) {
			solutions.add(map("id", 1, "type", 1, "line", direct));
		} else {
			Map<Integer, Way> ways = new LinkedHashMap<Integer, Way>();
			for (BusData.BusLine first : bus.linesThrough(from.id)) {
				for (int i = first.indexOf(from.id) + 1; i < first.stations.length; i++) {
					int switchId = first.stations[i];
					for (BusData.BusLine second : bus.linesThrough(switchId)) {
						if (!second.name.equals(first.name) && second.indexOf(to.id) > second.indexOf(switchId)) {
							if (!ways.containsKey(switchId)) {
								ways.put(switchId, new Way(switchId));
							}
							ways.get(switchId).section1.add(first);
							ways.get(switchId).section2.add(second);
						}
					}
				}
			}
			for (Way way : ways.values()) {
				List<Object> section1 = new ArrayList<Object>();
				List<Object> section2 = new ArrayList<Object>();
				for (BusData.BusLine line : way.section1) {
					section1.add(ride(bus, minute, line, from.id, way.switchId));
				}
				for (BusData.BusLine line : way.section2) {
					section2.add(ride(bus, minute, line, way.switchId, to.id));
				}
				solutions.add(map("id", solutions.size() + 1, "type", 2, "section1", section1, "section2", section2,
						"switch_id", way.switchId, "switch_name", bus.station(way.switchId).name));
			}
		}
		List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> solution : solutions) {
			if (id == 0 || solution.get("id").equals(id)) {
				chosen.add(solution);
			}
		}
		if (!chosen.isEmpty()) {
			answer.put("solution", chosen);
		}
		return answer;
	}

	/** A line ridden from one station to another, with the nearest bus before the boarding one. */
	private static Map<String, Object> ride(BusData bus, int minute, BusData.BusLine line, int onId, int offId) {
		int board = line.indexOf(onId);
		Map<String, Object> ride = map("id", line.id, "name", line.name, "on_id", onId,
				"interval", line.indexOf(offId) - board);
		BusData.Bus nearest = null;
		for (BusData.Bus b : bus.buses(line, minute)) {
			// places along the line: 2 * index at a station, + 1 just after it; a bus at the
			// boarding station still counts, one that has left it does not
			if (2 * b.index + b.stop - 1 <= 2 * board
					&& (nearest == null || 2 * b.index + b.stop > 2 * nearest.index + nearest.stop)) {
				nearest = b;
			}
		}
		if (nearest != null) {
			ride.put("status", map("num", board - nearest.index, "stop", nearest.stop));
		}
		return ride;
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}

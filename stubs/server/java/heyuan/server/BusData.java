package heyuan.server;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's bus network, read from bus.json: stations with their positions, and
 * lines (one per direction) with their stations in travel order, first and last departure,
 * interval in minutes and the line of the other direction (0: none). Buses leave the first
 * station every interval and take hop_minutes from one station to the next.
 */
final class BusData {
	static final class Stop {
		int id;
		String name;
		double lon;
		double lat;
	}

	static final class BusLine {
		int id;
		String name;
		String first_time;
		String last_time;
		int interval;
		int opposite;
		int[] stations;

		/** Where the station stands on this line, or -1. */
		int indexOf(int stationId) {
			for (int i = 0; i < stations.length; i++) {
				if (stations[i] == stationId) {
					return i;
				}
			}
			return -1;
		}
	}

	/** A bus under way: the index of the station it is at (stop 1) or has just left (stop 2). */
	static final class Bus {
		final int index;
		final int stop;

		Bus(int index, int stop) {
			this.index = index;
			this.stop = stop;
		}
	}

	int hop_minutes;
	List<Stop> stations;
	List<BusLine> lines;

	static BusData load() {
		return StubServer.GSON.fromJson(new InputStreamReader(
				BusData.class.getResourceAsStream("/bus.json"), java.nio.charset.StandardCharsets.UTF_8),
				BusData.class);
	}

	Stop station(int id) {
		for (Stop stop : stations) {
			if (stop.id == id) {
				return stop;
			}
		}
		return null;
	}

	Stop stationNamed(String name) {
		for (Stop stop : stations) {
			if (stop.name.equals(name)) {
				return stop;
			}
		}
		return null;
	}

	BusLine line(int id) {
		for (BusLine line : lines) {
			if (line.id == id) {
				return line;
			}
		}
		return null;
	}

	List<BusLine> linesThrough(int stationId) {
		List<BusLine> through = new ArrayList<BusLine>();
		for (BusLine line : lines) {
			if (line.indexOf(stationId) >= 0) {
				through.add(line);
			}
		}
		return through;
	}

	/** The buses on the line at the given minute of the day, from the first station on. */
	List<Bus> buses(BusLine line, int minuteOfDay) {
		List<Bus> buses = new ArrayList<Bus>();
		int first = minutes(line.first_time);
		int last = minutes(line.last_time);
		int trip = hop_minutes * (line.stations.length - 1);
		for (int departure = first; departure <= last; departure += line.interval) {
			int elapsed = minuteOfDay - departure;
			if (elapsed >= 0 && elapsed <= trip) {
				buses.add(new Bus(elapsed / hop_minutes, elapsed % hop_minutes == 0 ? 1 : 2));
			}
		}
		return buses;
	}

	static int minutes(String hhmm) {
		String[] parts = hhmm.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}
}

/*
 * Holds one match's data as strings whose defaults are non-null, so getters never return null:
 * empty text, with both results starting as "-". Each setter ignores null and the text "null" in
 * any letter case, keeping the previous value, so raw parsed values can be passed straight in.
 * setPhase also drops short phases and "Unica".
 */
package es.lorrivel.common.ligagol.xml;

public class EventBean {
	
	/**
	 * Phases of this length or shorter are discarded by setPhase.
	 */
	private static final int SHORT_WORD = 3;
	/**
	 * Compared ignoring case, so "NULL" and "Null" are rejected as well.
	 */
	private static final String NULL_STRING = "null";
	
	private String date;
	private String hostTeam;
	private String guestTeam;
	private String hostResult;
	private String guestResult;
	private String competition;
	private String season;
	private String phase;
	private String group;
	private String jornada;
	
	public EventBean() {
		date = "";
		hostTeam = "";
		guestTeam ="";
		// A dash, not blank text, stands for a result that has not been set.
		hostResult = "-";
		guestResult = "-";
		competition = "";
		season = "";
		phase = "";
		group = "";
		jornada = "";
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		// For example, setDate("NULL") leaves the previous date in place.
		if (notNull(date)) {
			this.date = date;
		}
	}

	public String getHostTeam() {
		return hostTeam;
	}

	public void setHostTeam(String hostTeam) {
		if (notNull(hostTeam)) {
			this.hostTeam = hostTeam;
		}
	}

	public String getGuestTeam() {
		return guestTeam;
	}

	public void setGuestTeam(String guestTeam) {
		if (notNull(guestTeam)) {
			this.guestTeam = guestTeam;
		}
	}

	public String getHostResult() {
		return hostResult;
	}

	public void setHostResult(String hostResult) {
		if (notNull(hostResult)) {
			this.hostResult = hostResult;
		}
	}

	public String getGuestResult() {
		return guestResult;
	}

	public void setGuestResult(String guestResult) {
		if (notNull(guestResult)) {
			this.guestResult = guestResult;
		}
	}

	public String getCompetition() {
		return competition;
	}

	public void setCompetition(String competition) {
		if (notNull(competition)) {
			this.competition = competition;
		}
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		if (notNull(season)) {
			this.season = season;
		}
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		if (notNull(phase)) {
			// Keeps phases that are not "Unica" and longer than 3 characters. For example, "Final"
			// (5) is kept and "1ª" is dropped.
			if (!phase.equals("Unica") && phase.length() > SHORT_WORD) {
				this.phase = phase;
			}
		}
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		if (notNull(group)) {
			this.group = group;
		}
	}
	
	public String getJornada() {
		return jornada;
	}

	public void setJornada(String jornada) {
		if (notNull(jornada)) {
			this.jornada = jornada;
		}
	}
	
	/**
	 * An empty string passes this check, so setters can replace a value with "".
	 */
	private boolean notNull(String value) {
		return value != null && !NULL_STRING.equalsIgnoreCase(value);
	}

}

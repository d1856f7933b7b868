/*
 * Checks that EventBean setters keep the earlier value when given null or the text null in any
 * letter case, and that setPhase also ignores "Unica" and a two-character word such as "1ª".
 */
package es.lorrivel.common.ligagol.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventBeanTest {

	@Test
	public void settersIgnoreNullAndTheTextNullInAnyCase() {
		EventBean match = new EventBean();
		match.setHostTeam("Real Madrid");
		match.setHostTeam(null);
		match.setHostTeam("NULL");
		match.setGuestResult("Null");
		assertEquals("Real Madrid", match.getHostTeam());
		// The guest result was only ever given "Null", which is ignored, so the getter returns its
		// "-" placeholder.
		assertEquals("-", match.getGuestResult());
		match.setGuestResult("2");
		assertEquals("2", match.getGuestResult());
	}

	@Test
	public void phaseDropsUnicaAndShortWords() {
		EventBean match = new EventBean();
		match.setPhase("Final");
		match.setPhase("Unica");
		match.setPhase("1ª");
		match.setPhase(null);
		assertEquals("Final", match.getPhase());
		match.setPhase("Semifinal");
		assertEquals("Semifinal", match.getPhase());
	}

}

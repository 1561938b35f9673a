/*
 * Checks the rules underneath the user tasks. These are how a mix in batch or pool mode releases
 * messages, how the repeat filter compares messages, which received texts a participant hides,
 * where dummies end, and how settings are clamped. Most tests start from netz, which routes
 * Alice's messages through London, and advance time with puls.
 */
package velreTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static velreTec.JobsTest.mix;
import static velreTec.JobsTest.tn;

import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

/** Die Regeln, auf denen die Aufgaben ruhen, nach Teilen gruppiert */
public class RegelnTest extends Basis {

	/** Alice, Bob und der Mix London, ueber den Alice an Bob sendet */
	static VelreTec netz() {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		tn(demo, 0).addMixInPfad(mix(demo, 0));
		return demo;
	}

	@Test
	public void batchGehtErstVoll() throws Exception {
		VelreTec demo = netz();
		// With a batch size of two, a single message stays in the input buffer through three
		// pulses.
		eingeben(haupt(), "Zahl der Nachrichten eines Schubs (1..20)", "2");
		Mix london = mix(demo, 0);
		sende(demo, "Alice", "Bob", "eins", "k1");
		for (int i = 0; i < 3; i++)
			puls(demo);
		assertEquals(1, london.getInputPufferModel().getRowCount());
		// The second message completes the batch. On the pulse of its arrival the batch table is
		// still empty; on the next it holds both; one pulse later Bob has both.
		sende(demo, "Alice", "Bob", "zwei", "k2");
		puls(demo);
		assertEquals(0, london.getSchubModel().getRowCount());
		puls(demo);
		assertEquals(2, london.getSchubModel().getRowCount());
		puls(demo);
		assertEquals(2, tn(demo, 1).getEmpfangListeModel().getRowCount());
	}

	@Test
	public void poolGibtEineNachrichtProSchubBisZurPoolgroesse() throws Exception {
		VelreTec demo = netz();
		((javax.swing.JComboBox<?>) mitHilfe(haupt(), "Betriebsart aller Mixe")).setSelectedIndex(1);
		// Pool mode with a minimum of two: after three messages and six pulses, Bob has two and
		// one message stays in London's input.
		eingeben(haupt(), "Mindestzahl der Nachrichten im Pool (1..20)", "2");
		for (String text : List.of("eins", "zwei", "drei"))
			sende(demo, "Alice", "Bob", text, "k");
		for (int i = 0; i < 6; i++)
			puls(demo);
		assertEquals(2, tn(demo, 1).getEmpfangListeModel().getRowCount());
		assertEquals(1, mix(demo, 0).getInputPufferModel().getRowCount());
	}

	@Test
	public void wiederholungsFilterVergleich() {
		VelreTec demo = netz();
		Teilnehmer alice = tn(demo, 0), bob = tn(demo, 1);
		Mix london = mix(demo, 0);
		Mix.InputPuffer puffer = london.getInputPufferModel();
		// The same receiver and text count as a repeat; a different receiver or a different text
		// does not.
		assertTrue(puffer.testeWdh(new TNachricht(bob, "a"), new TNachricht(bob, "a")));
		assertFalse(puffer.testeWdh(new TNachricht(bob, "a"), new TNachricht(alice, "a")));
		assertFalse(puffer.testeWdh(new TNachricht(bob, "a"), new TNachricht(bob, "b")));
		// Wrapped messages are compared by their layers, and a wrapped message never matches a
		// bare one.
		assertTrue(puffer.testeWdh(new MNachricht(london, new TNachricht(bob, "a")),
				new MNachricht(london, new TNachricht(bob, "a"))));
		assertFalse(puffer.testeWdh(new MNachricht(london, new TNachricht(bob, "a")), new TNachricht(bob, "a")));
		// Dummies werden nie gefiltert
		demo.setWdhFilter(true);
		for (int i = 0; i < 2; i++)
			london.empfangen(new MNachricht(london, new MNachricht(london, null)));
		assertEquals(2, puffer.getRowCount());
	}

	@Test
	public void teilnehmerListetPseudoNachrichtenNicht() {
		VelreTec demo = netz();
		Teilnehmer bob = tn(demo, 1);
		// The first two texts are expected to be left out of the list; the plain texts stay, in
		// arrival order.
		for (String text : List.of("3xx&*", "3xx&*Rest", "Hi", "Hallo Welt"))
			bob.empfangen(new TNachricht(bob, text));
		assertEquals(List.of("Hi", "Hallo Welt"), JobsTest.spalte(bob.getEmpfangListeModel(), 2));
	}

	@Test
	public void dummiesEndenLeerUndVolleMixeNehmenKeine() throws Exception {
		VelreTec demo = netz();
		eingeben(haupt(), "Zahl der Nachrichten eines Schubs (1..20)", "1");
		Mix london = mix(demo, 0);
		// A dummy sent straight to London is not added to its input.
		london.empfangen(new MNachricht(london, null));
		assertEquals(0, london.getInputPufferModel().getRowCount());
		puls(demo); // der Mix uebernimmt die Schubgroesse im Takt
		sende(demo, "Alice", "Bob", "eins", "k1");
		sende(demo, "Alice", "Bob", "zwei", "k2");
		demo.initNetzMonitor();
		// London already holds two messages at batch size 1, so Alice's dummy is expected to be
		// refused: the buffer keeps two rows and the monitor records no send.
		tn(demo, 0).generiereDummyMsg();
		assertEquals(2, london.getInputPufferModel().getRowCount());
		assertEquals(List.of(), JobsTest.sendungen(demo));
	}

	@Test
	public void einstellungenWerdenBegrenzt() {
		VelreTec demo = demonstrator("Alice");
		JFrame haupt = haupt();
		knopf(haupt, "Dummy-Nachrichten").doClick();
		knopf(haupt, "Pseudo-Nachrichten").doClick();
		// A negative period is raised to 0.001 s and stored as 1 ms.
		assertEquals("0.001", eingeben(haupt, "Zeit zwischen zwei Pulsen in Sekunden, 0 hält den Takt an", "-3"));
		assertEquals(1, demo.getPeriodendauer());
		demo.setPeriodendauer(0);
		// The probabilities are held within 0..1, and the chain length is capped at 20.
		assertEquals("1.0", eingeben(haupt, "Wahrscheinlichkeit je Puls für eine Dummy-Nachricht", "1.7"));
		assertEquals("0.0", eingeben(haupt, "Wahrscheinlichkeit je Puls für eine Pseudo-Nachricht", "-0.2"));
		assertEquals("20", eingeben(haupt, "Höchstzahl weiterer Mixe einer Pseudo-Nachricht (0..20)", "25"));
		assertEquals(List.of(1.0f, 0.0f, 20.0f),
				List.of(demo.getDummyHaeufigkeit(), demo.getPseudoHaeufigkeit(), demo.getPseudoFolgeLaenge()));
		demo.initAngreiferReplay();
		JFrame angreifer = fenster("Replay-Angreifer");
		String hilfe = "Anzahl der Nachrichten, die bei einem Angriff erneut gesendet werden";
		// Non-numeric input makes the field show 4 again; numbers are held within 1..20.
		assertEquals("4", eingeben(angreifer, hilfe, "viele"));
		assertEquals("20", eingeben(angreifer, hilfe, "35"));
		assertEquals("1", eingeben(angreifer, hilfe, "0"));
		assertEquals(1, demo.getAngreiferReplay().getAngriffsGroesse());
	}
}

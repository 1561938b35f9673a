/*
 * Checks the replay attacker through its own window. The helper opens the window from the main
 * menu and sets it to replay two messages. Both tests then send one message from Alice to Bob and
 * expect three rows at Bob and one counted attack.
 */
package velreTec;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;

import org.junit.Test;

public class AngreiferReplayTest extends Basis {

	/** Oeffnet den Angreifer ueber das Menue und stellt ihn ein: Opfer Alice, 2 Nachrichten, aktiv */
	static JFrame angreifer(VelreTec demo, boolean einmalig) {
		knopf(haupt(), "Replay-Angreifer").doClick();
		JFrame f = fenster("Replay-Angreifer");
		// The count is read back from the field, so a rejected or altered value fails here; the
		// original plus two replays gives the three rows expected below.
		assertEquals("2", eingeben(f, demo.uebersetze("AnzahlderFlutnachrichten"), "2"));
		knopf(f, "einmaliger Angriff").setSelected(einmalig);
		knopf(f, "aktiv").setSelected(true);
		return f;
	}

	@Test
	public void wiedergeoeffneterAngreiferGreiftAn() {
		VelreTec demo = demonstrator("Alice", "Bob");
		// The first window is closed through WINDOW_CLOSING before reopening, so this covers an
		// attacker that was closed and opened again.
		schliessen(angreifer(demo, true));
		angreifer(demo, true);
		sende(demo, "Alice", "Bob", "Hallo", "k1");
		assertEquals(3, demo.teilnehmerListe.getTeilnehmerAt(1).getEmpfangListeModel().getRowCount());
		assertEquals(1, demo.getAngreiferReplay().getErfolgteAngriffe());
	}

	@Test
	public void dauerangriffWiederholtJedeNachrichtEinmal() {
		VelreTec demo = demonstrator("Alice", "Bob");
		angreifer(demo, false);
		demo.initNetzMonitor();
		sende(demo, "Alice", "Bob", "Hallo", "k1");
		assertEquals(3, demo.teilnehmerListe.getTeilnehmerAt(1).getEmpfangListeModel().getRowCount());
		assertEquals(1, demo.getAngreiferReplay().getErfolgteAngriffe());
		assertEquals(3, demo.getMonitor().osziSpeicher.getPuls(99).getGroesse());
	}
}

package velreTec;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Gemeinsame Hilfen der Tests: Fenster und Bedienelemente so finden, wie ein Benutzer sie sieht,
 * und Pulse abwarten. Nach jedem Test werden alle Fenster geschlossen.
 */
public abstract class Basis {

	@After
	public void fensterZu() {
		// Frame.getFrames also lists hidden frames. Disposing all of them keeps one test's windows
		// out of the next test's lookups.
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	/** Das zuletzt geoeffnete, noch offene Fenster mit diesem Titel, sonst null */
	static JFrame fenster(String titel) {
		JFrame gefunden = null;
		// getFrames still returns disposed frames, hence the isDisplayable check. The last match
		// in getFrames order is kept.
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && titel.equals(f.getTitle()))
				gefunden = (JFrame) f;
		return gefunden;
	}

	static JFrame haupt() {
		return fenster("Mix-Demonstrator V 1.0");
	}

	/** Alle Bedienelemente eines Fensters, Menues eingeschlossen */
	static List<Component> teile(JFrame f) {
		List<Component> liste = new ArrayList<Component>();
		// The content pane is searched before the menu bar, so a content button wins over a menu
		// item with the same text.
		sammle(f.getContentPane(), liste);
		if (f.getJMenuBar() != null)
			sammle(f.getJMenuBar(), liste);
		return liste;
	}

	private static void sammle(Component c, List<Component> liste) {
		liste.add(c);
		// Menu items sit in the menu's popup, not among its children, so they are reached through
		// getMenuComponents.
		if (c instanceof JMenu)
			for (Component k : ((JMenu) c).getMenuComponents())
				sammle(k, liste);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				sammle(k, liste);
	}

	/** Die Beschriftungen aller Knoepfe und Menuepunkte */
	static List<String> beschriftungen(JFrame f) {
		List<String> texte = new ArrayList<String>();
		for (Component c : teile(f))
			if (c instanceof AbstractButton)
				texte.add(((AbstractButton) c).getText());
		return texte;
	}

	static AbstractButton knopf(JFrame f, String text) {
		for (Component c : teile(f))
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
		// fail throws, so the return below is never reached. It exists only for the compiler.
		fail("kein Knopf " + text);
		return null;
	}

	/** Das Bedienelement mit diesem Hilfetext */
	static JComponent mitHilfe(JFrame f, String hilfe) {
		for (Component c : teile(f))
			if (c instanceof JComponent && hilfe.equals(((JComponent) c).getToolTipText()))
				return (JComponent) c;
		fail("nichts mit Hilfe " + hilfe);
		return null;
	}

	static void klicke(JFrame f, String hilfe) {
		((AbstractButton) mitHilfe(f, hilfe)).doClick();
	}

	/** Tippt Text in ein Feld und bestaetigt ihn mit Enter */
	static String eingeben(JFrame f, String hilfe, String text) {
		JTextField feld = (JTextField) mitHilfe(f, hilfe);
		feld.setText(text);
		// postActionEvent fires the field's action listeners as Enter would, so the program's
		// range checks run. The returned text shows the corrected value, e.g. "35" comes back as
		// "20".
		feld.postActionEvent();
		return feld.getText();
	}

	/** Ein Demonstrator mit Hauptfenster, wie main ihn startet, und diesen Teilnehmern */
	static VelreTec demonstrator(String... teilnehmer) {
		VelreTec demo = new VelreTec("de");
		demo.macheFenster();
		for (String name : teilnehmer)
			demo.neuTeilnehmer(name);
		return demo;
	}

	/** Schliesst ein Fenster wie der Benutzer mit dem Knopf in der Titelleiste */
	static void schliessen(JFrame f) {
		// dispatchEvent handles the event on the calling thread, so the effects of closing can be
		// checked right after this returns.
		f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
	}

	/** Der Teilnehmer von schickt im eigenen Fenster text mit kennung an an */
	static void sende(VelreTec demo, String von, String an, String text, String kennung) {
		JFrame f = fenster("Teilnehmer " + von);
		((JComboBox<?>) mitHilfe(f, demo.uebersetze("EmpfaengerderNachricht"))).setSelectedItem(an);
		((JTextField) mitHilfe(f, demo.uebersetze("InhaltderNachricht"))).setText(text);
		((JTextField) mitHilfe(f, demo.uebersetze("DientzumVerfolgenderNachricht"))).setText(kennung);
		knopf(f, "Senden").doClick();
	}

	/** Loest einen Puls mit dem Trigger aus und wartet, bis ihn der Event-Thread verarbeitet hat */
	static void puls(VelreTec demo) throws Exception {
		// Waits up to 5 s, polling every 2 ms, until the pulse counter moves.
		int vorher = demo.getPulsNummer();
		demo.triggerManuell();
		long ende = System.currentTimeMillis() + 5000;
		while (demo.getPulsNummer() == vorher) {
			assertTrue("kein Puls", System.currentTimeMillis() < ende);
			Thread.sleep(2);
		}
		// The empty task runs only after the events queued before it. Models updated on the event
		// thread are therefore current afterwards. This must not be called on the event thread.
		SwingUtilities.invokeAndWait(() -> { });
	}
}

/*
 * Starts the demonstrator both as an application through main and as an applet with a stub, and
 * checks the labels of the main window. Without arguments the labels are expected in German, and
 * with en in English. The applet takes its language from the language parameter and is expected to
 * offer no Load or Save.
 */
package velreTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

public class StartTest extends Basis {

	@Test
	public void anwendungStartetDeutschUndMitEnEnglisch() {
		VelreTec.main(new String[0]);
		JFrame deutsch = haupt();
		List<String> texte = beschriftungen(deutsch);
		assertTrue(texte.containsAll(List.of("Mix-Demo", "Spezial", "Einstellungen", "Laden", "Speichern",
				"Teilnehmer", "Mix", "Trigger", "Sichtbar", "Netzwerk-Monitor", "Replay-Angreifer")));
		assertNotNull(((javax.swing.JLabel) mitHilfe(deutsch, "Pulsanzeige")).getIcon());
		// The German frame is disposed first because fenster returns the last displayable frame
		// with the title; a German frame left open could otherwise be found instead of the English
		// one.
		deutsch.dispose();

		VelreTec.main(new String[] { "en" });
		texte = beschriftungen(haupt());
		assertTrue(texte.containsAll(List.of("Special", "Settings", "Load", "Save", "Participant", "Visible")));
		assertFalse(texte.contains("Spezial"));
	}

	@Test
	public void appletNimmtSpracheAusParameterOhneLadenUndSpeichern() {
		VelreTec applet = new VelreTec();
		// The stub answers only the language parameter, with en, and returns null for every other
		// parameter.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return "language".equals(name) ? "en" : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int breite, int hoehe) { }
		});
		applet.init();
		List<String> texte = beschriftungen(haupt());
		assertTrue(texte.containsAll(List.of("Special", "Info", "Delete all", "Quit")));
		assertFalse(texte.contains("Load"));
		assertFalse(texte.contains("Save"));
	}
}

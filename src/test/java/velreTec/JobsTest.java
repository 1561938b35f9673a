/*
 * Drives the demonstrator through its windows as a user would and then checks the models behind
 * participants, mixes, the network monitor and the settings. Controls are found by tooltip or
 * label through the Basis helpers. Small helpers at the top turn list and table models into plain
 * lists, so results compare directly with List.of. Tests that need time to pass call puls, which
 * triggers one pulse and waits until the event thread has handled it, so the assertions after it
 * see the updated tables. Each test builds its own demonstrator, and Basis disposes every frame
 * afterwards.
 */
package velreTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

import org.junit.Test;

/** Je ein kurzer Test fuer die Aufgaben aus JOBS.md, bedient wie vom Benutzer */
public class JobsTest extends Basis {

	/**
	 * Copies the entries in index order; an empty model gives an empty list.
	 */
	static List<Object> eintraege(ListModel<?> liste) {
		List<Object> e = new ArrayList<Object>();
		for (int i = 0; i < liste.getSize(); i++)
			e.add(liste.getElementAt(i));
		return e;
	}

	/**
	 * Reads one column from top to bottom. As direktSenden shows, in a receive table column 1
	 * holds the tracking id and column 2 the text.
	 */
	static List<Object> spalte(TableModel tabelle, int spalte) {
		List<Object> e = new ArrayList<Object>();
		for (int i = 0; i < tabelle.getRowCount(); i++)
			e.add(tabelle.getValueAt(i, spalte));
		return e;
	}

	/**
	 * Indices follow creation order, so in demonstrator("Alice", "Bob") index 0 is Alice and index
	 * 1 is Bob.
	 */
	static Teilnehmer tn(VelreTec demo, int i) {
		return demo.teilnehmerListe.getTeilnehmerAt(i);
	}

	static Mix mix(VelreTec demo, int i) {
		return demo.mixListe.getMixAt(i);
	}

	/** Alle Sendungen, die der Monitor aufgezeichnet hat */
	static List<NetzwerkMonitor.Sendung> sendungen(VelreTec demo) {
		List<NetzwerkMonitor.Sendung> alle = new ArrayList<NetzwerkMonitor.Sendung>();
		// Walks every pulse slot of the monitor's store. A slot can be null, for example after
		// Monitor löschen, which is why the inner loop condition checks for null before reading
		// the size.
		NetzwerkMonitor.Oszi oszi = demo.getMonitor().osziSpeicher;
		for (int i = 0; i < oszi.getGroesse(); i++)
			for (int j = 0; oszi.getPuls(i) != null && j < oszi.getPuls(i).getGroesse(); j++)
				alle.add(oszi.getPuls(i).getSendung(j));
		return alle;
	}

	@Test
	public void neuerTeilnehmerErscheintInJederEmpfaengerliste() {
		VelreTec demo = demonstrator();
		demo.initNetzMonitor();
		klicke(haupt(), "Erzeugt einen neuen Teilnehmer");
		klicke(haupt(), "Erzeugt einen neuen Teilnehmer");
		// Two clicks create two participants, so the expected height is 2 * 15 + 15 = 45.
		assertEquals(2 * 15 + 15, demo.getMonitor().fenster.display.getHeight());
		// After two creations, the name combo is expected to have moved on to the next suggestion,
		// Dale.
		assertEquals("Dale", ((JComboBox<?>) mitHilfe(haupt(), "Name des neuen Teilnehmers")).getSelectedItem());
		assertNotNull(fenster("Teilnehmer Bob"));
		JComboBox<?> empfaenger = (JComboBox<?>) mitHilfe(fenster("Teilnehmer Alice"), "Empfänger der Nachricht");
		// Alice was created before Bob, so Bob appearing in her list shows that older
		// participants' lists grow when a new participant arrives; her own name is listed too.
		assertEquals(List.of("Alice", "Bob"), eintraege(empfaenger.getModel()));
		assertEquals(2, tn(demo, 1).getTeilnehmerListModel().getSize());
	}

	@Test
	public void neuerMixMitTabellenUndInJederMixauswahl() {
		VelreTec demo = demonstrator("Alice");
		demo.initNetzMonitor();
		klicke(haupt(), "Erzeugt einen neuen Mix");
		// One participant plus one mix gives (1 + 1) * 15 + 15 = 45.
		assertEquals((1 + 1) * 15 + 15, demo.getMonitor().fenster.display.getHeight());
		JFrame london = fenster("Mix London");
		List<TableModel> tabellen = new ArrayList<TableModel>();
		// Collects every JTable in the London window in component order. The expected list fixes
		// both which models are shown and their order: input buffer first, then batch.
		for (Component c : teile(london))
			if (c instanceof JTable)
				tabellen.add(((JTable) c).getModel());
		assertEquals(List.of(mix(demo, 0).getInputPufferModel(), mix(demo, 0).getSchubModel()), tabellen);
		// Alice existed before London and must already offer it as a mix choice.
		assertEquals(List.of("London"), eintraege(tn(demo, 0).getMixListModel()));
		assertEquals("Stockholm", ((JComboBox<?>) mitHilfe(haupt(), "Name des neuen Mixes")).getSelectedItem());
	}

	@Test
	public void direktSenden() {
		VelreTec demo = demonstrator("Alice", "Bob");
		sende(demo, "Alice", "Bob", "Hallo", "k1");
		TableModel empfangen = tn(demo, 1).getEmpfangListeModel();
		// The first row of Bob's receive table is expected to hold 1 in column 0, the id in column
		// 1 and the text in column 2.
		assertEquals(List.of(1, "k1", "Hallo"),
				List.of(empfangen.getValueAt(0, 0), empfangen.getValueAt(0, 1), empfangen.getValueAt(0, 2)));
	}

	@Test
	public void mixPfadUndListenLoeschen() {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		demo.neuMix("Stockholm");
		JFrame alice = fenster("Teilnehmer Alice");
		// Stockholm is selected in Alice's mix combo and added to the list. Zufällig is then
		// expected to bring the path to four rows, with Stockholm still in the first row.
		tn(demo, 0).getMixListModel().setSelectedItem("Stockholm");
		knopf(alice, "in Liste").doClick();
		knopf(alice, "zufällig").doClick();
		TableModel pfad = tn(demo, 0).getMixPfadModel();
		assertEquals(4, pfad.getRowCount());
		assertEquals("Stockholm", pfad.getValueAt(0, 1));
		// Clearing the mix list must empty the same path model instance that was read above.
		knopf(alice, "Mixliste löschen").doClick();
		assertEquals(0, pfad.getRowCount());
		// Bob sends to Alice first, so the receive list is not already empty when its clear button
		// is tested.
		sende(demo, "Bob", "Alice", "Hallo", "k1");
		knopf(alice, "Empfangsliste löschen").doClick();
		assertEquals(0, tn(demo, 0).getEmpfangListeModel().getRowCount());
	}

	@Test
	public void sendenUeberMixe() throws Exception {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		demo.neuMix("Stockholm");
		// A batch size of 1 means a single message is enough to fill a batch at London.
		eingeben(haupt(), "Zahl der Nachrichten eines Schubs (1..20)", "1");
		// The path is London, then Stockholm. In London's input row, column 2 is expected to show
		// Stockholm.
		tn(demo, 0).addMixInPfad(mix(demo, 0));
		tn(demo, 0).addMixInPfad(mix(demo, 1));
		sende(demo, "Alice", "Bob", "Hallo", "k1");
		TableModel eingabe = mix(demo, 0).getInputPufferModel();
		assertEquals(List.of("k1"), spalte(eingabe, 1));
		assertEquals(List.of("Stockholm"), spalte(eingabe, 2));
		puls(demo); // im Puls der Ankunft bleibt sie in der Eingabe
		assertEquals(1, eingabe.getRowCount());
		// On the next pulse the message moves from the input buffer into the batch table, still
		// marked Stockholm.
		puls(demo);
		assertEquals(0, eingabe.getRowCount());
		assertEquals(List.of("Stockholm"), spalte(mix(demo, 0).getSchubModel(), 2));
		TableModel empfangen = tn(demo, 1).getEmpfangListeModel();
		// Delivery through Stockholm takes further pulses. The loop allows up to six more and
		// stops as soon as Bob has a row, so the test does not depend on the exact count.
		for (int i = 0; i < 6 && empfangen.getRowCount() == 0; i++)
			puls(demo);
		assertEquals(List.of("Hallo"), spalte(empfangen, 2));
	}

	@Test
	public void taktPeriodeTriggerZaehlerUndPulsanzeige() throws Exception {
		VelreTec demo = demonstrator();
		JLabel anzeige = (JLabel) mitHilfe(haupt(), "Pulsanzeige");
		List<Icon> bilder = new Vector<Icon>();
		// Records every icon change. The test thread polls this list while sleeping, and the
		// Vector keeps the adds synchronized.
		anzeige.addPropertyChangeListener("icon", e -> bilder.add((Icon) e.getNewValue()));
		Icon aus = anzeige.getIcon();
		klicke(haupt(), "Löst einen einzelnen Puls aus");
		// Waits up to 500 × 5 ms = 2.5 s for two icon changes: the flash, and the return to the
		// idle icon.
		for (int i = 0; i < 500 && bilder.size() < 2; i++)
			Thread.sleep(5);
		assertEquals(1, demo.getPulsNummer());
		// The second change must restore the idle icon, and the first must differ from it.
		assertEquals(aus, bilder.get(1));
		assertNotSame(aus, bilder.get(0));
		boolean zaehlerZeigtEins = false;
		for (Component c : teile(haupt()))
			zaehlerZeigtEins |= c instanceof JLabel && "1".equals(((JLabel) c).getText());
		assertTrue(zaehlerZeigtEins);
		// 80 s is above the accepted maximum, so it is read back as 50.0 and stored as 50000 ms.
		assertEquals("50.0", eingeben(haupt(), "Zeit zwischen zwei Pulsen in Sekunden, 0 hält den Takt an", "80"));
		assertEquals(50000, demo.getPeriodendauer());
		// 0 stops the clock and is stored as a period of 0.
		eingeben(haupt(), "Zeit zwischen zwei Pulsen in Sekunden, 0 hält den Takt an", "0");
		assertEquals(0, demo.getPeriodendauer());
	}

	@Test
	public void mixEinstellungenUndMixfensterFolgen() {
		VelreTec demo = demonstrator();
		demo.neuMix("London");
		// A batch size of 0 is raised to the lower bound, 1.
		assertEquals("1", eingeben(haupt(), "Zahl der Nachrichten eines Schubs (1..20)", "0"));
		((JComboBox<?>) mitHilfe(haupt(), "Betriebsart aller Mixe")).setSelectedIndex(1);
		// Index 1 of the mode combo is expected to select pool mode.
		assertEquals(demo.POOLMODUS, demo.getMixModus());
		// 35 is capped at 20, both in the field and in the stored value.
		assertEquals("20", eingeben(haupt(), "Mindestzahl der Nachrichten im Pool (1..20)", "35"));
		assertEquals(20, demo.getPoollaenge());
		List<String> titel = new ArrayList<String>();
		// Gathers the titles of titled borders in the London window. After the switch to pool
		// mode, one of them must name the pool output, so open mix windows follow the setting.
		for (Component c : teile(fenster("Mix London")))
			if (c instanceof JComponent && ((JComponent) c).getBorder() instanceof TitledBorder)
				titel.add(((TitledBorder) ((JComponent) c).getBorder()).getTitle());
		assertTrue(titel.contains("Ausgabe (Pool-Betrieb)"));
	}

	@Test
	public void wiederholungsFilterVerwirftReplays() {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		// The filter is switched on before the attacker exists and before London receives
		// anything.
		knopf(haupt(), "Wiederholungsfilter").doClick();
		AngreiferReplayTest.angreifer(demo, true);
		tn(demo, 0).addMixInPfad(mix(demo, 0));
		sende(demo, "Alice", "Bob", "Hallo", "k1");
		// The attack is counted, yet London holds only one input row, so the filter dropped both
		// replays.
		assertEquals(1, demo.getAngreiferReplay().getErfolgteAngriffe());
		assertEquals(1, mix(demo, 0).getInputPufferModel().getRowCount());
	}

	@Test
	public void dummiesEndenLeerImMix() throws Exception {
		VelreTec demo = demonstrator("Alice");
		demo.neuMix("London");
		demo.neuMix("Stockholm");
		demo.initNetzMonitor();
		knopf(haupt(), "Dummy-Nachrichten").doClick();
		// A probability of 1 means a dummy on every pulse; the field echoes it as 1.0.
		assertEquals("1.0", eingeben(haupt(), "Wahrscheinlichkeit je Puls für eine Dummy-Nachricht", "1"));
		eingeben(haupt(), "Zahl der Nachrichten eines Schubs (1..20)", "1");
		List<Object> kennungen = new ArrayList<Object>();
		// Gathers the id column after each of ten pulses; at least one row must be marked DUMMY.
		for (int i = 0; i < 10; i++) {
			puls(demo);
			kennungen.addAll(spalte(mix(demo, 0).getInputPufferModel(), 1));
		}
		assertTrue(kennungen.contains("DUMMY"));
		assertFalse(sendungen(demo).isEmpty());
		// Every recorded send goes to a mix and Alice receives nothing, so dummies never reach a
		// participant.
		for (NetzwerkMonitor.Sendung s : sendungen(demo))
			assertTrue(s.getEmpfaenger() instanceof Mix);
		assertEquals(0, tn(demo, 0).getEmpfangListeModel().getRowCount());
	}

	@Test
	public void pseudoNachrichtenKommenAnUndWerdenNichtGelistet() throws Exception {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		demo.initNetzMonitor();
		knopf(haupt(), "Pseudo-Nachrichten").doClick();
		eingeben(haupt(), "Wahrscheinlichkeit je Puls für eine Pseudo-Nachricht", "1");
		// With zero further mixes, a pseudo message passes through London only.
		eingeben(haupt(), "Höchstzahl weiterer Mixe einer Pseudo-Nachricht (0..20)", "0");
		eingeben(haupt(), "Zahl der Nachrichten eines Schubs (1..20)", "1");
		List<Object> kennungen = new ArrayList<Object>();
		for (int i = 0; i < 12; i++) {
			puls(demo);
			kennungen.addAll(spalte(mix(demo, 0).getInputPufferModel(), 1));
		}
		assertTrue(kennungen.contains("PSEUDO"));
		// Unlike dummies, pseudo messages must reach a participant in the monitor's record, yet
		// neither receive table may list them.
		boolean angekommen = false;
		for (NetzwerkMonitor.Sendung s : sendungen(demo))
			angekommen |= s.getEmpfaenger() instanceof Teilnehmer;
		assertTrue(angekommen);
		assertEquals(0, tn(demo, 0).getEmpfangListeModel().getRowCount() + tn(demo, 1).getEmpfangListeModel().getRowCount());
	}

	@Test
	public void netzwerkMonitorZeichnetJedenPulsUndLaesstSichNeuOeffnen() throws Exception {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		knopf(haupt(), "Netzwerk-Monitor").doClick();
		NetzwerkMonitor monitor = demo.getMonitor();
		sende(demo, "Alice", "Bob", "eins", "k1");
		puls(demo);
		sende(demo, "Bob", "Alice", "zwei", "k2");
		NetzwerkMonitor.Oszi oszi = monitor.osziSpeicher;
		// The newest pulse sits in slot 99 and the one before it in slot 98. The send before the
		// first pulse belongs to pulse 0, and the send after it to pulse 1.
		assertEquals(List.of(0, 1), List.of(oszi.getPuls(98).getNummer(), oszi.getPuls(99).getNummer()));
		// Only the second send falls into pulse 1.
		assertEquals(1, oszi.getPuls(99).getGroesse());
		// Two participants plus one mix gives (2 + 1) * 15 + 15 = 60.
		assertEquals((2 + 1) * 15 + 15, monitor.fenster.display.getHeight());
		knopf(fenster("Netzwerk-Monitor"), "Monitor löschen").doClick();
		assertNull(oszi.getPuls(99));
		schliessen(fenster("Netzwerk-Monitor"));
		// Closing the window clears the monitor reference, and reopening must create a different
		// monitor.
		assertNull(demo.getMonitor());
		knopf(haupt(), "Netzwerk-Monitor").doClick();
		assertNotSame(monitor, demo.getMonitor());
		sende(demo, "Alice", "Bob", "drei", "k3");
		// The new monitor sees exactly this one send, while the old store still held by the test
		// stays empty, so the closed monitor records nothing more.
		assertEquals(1, sendungen(demo).size());
		assertNull(oszi.getPuls(99));
	}

	@Test
	public void speichernUndLadenStelltNetzUndEinstellungenWiederHer() {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		knopf(haupt(), "Netzwerk-Monitor").doClick();
		knopf(haupt(), "Replay-Angreifer").doClick();
		JFrame haupt = haupt();
		eingeben(haupt, "Zahl der Nachrichten eines Schubs (1..20)", "3");
		((JComboBox<?>) mitHilfe(haupt, "Betriebsart aller Mixe")).setSelectedIndex(1);
		eingeben(haupt, "Mindestzahl der Nachrichten im Pool (1..20)", "5");
		knopf(haupt, "Wiederholungsfilter").doClick();
		knopf(haupt, "Dummy-Nachrichten").doClick();
		eingeben(haupt, "Wahrscheinlichkeit je Puls für eine Dummy-Nachricht", "0.5");
		knopf(haupt, "Pseudo-Nachrichten").doClick();
		eingeben(haupt, "Höchstzahl weiterer Mixe einer Pseudo-Nachricht (0..20)", "7");
		eingeben(haupt, "Zeit zwischen zwei Pulsen in Sekunden, 0 hält den Takt an", "40");
		// Moves Bob's window so its position can be checked after loading.
		fenster("Teilnehmer Bob").setLocation(500, 300);
		// Saving, deleting everything and disposing the main window means the new demonstrator
		// starts empty, and all state must come from the saved file.
		knopf(haupt, "Speichern").doClick();
		knopf(haupt, "Löschen").doClick();
		haupt.dispose();

		VelreTec neu = demonstrator();
		knopf(haupt(), "Laden").doClick();
		assertEquals(List.of("Alice", "Bob"), neu.teilnehmerListe.getNamenVector());
		assertEquals(List.of("London"), neu.mixListe.getNamenVector());
		assertEquals(new Point(500, 300), fenster("Teilnehmer Bob").getLocation());
		assertNotNull(neu.getMonitor());
		assertNotNull(neu.getAngreiferReplay());
		// Expected order: batch size, mode, pool size, filter, dummies, dummy probability, pseudo
		// messages, pseudo chain length, and the period in ms (40 s = 40000).
		assertEquals(List.of(3, 1, 5, true, true, 0.5f, true, 7.0f, 40000),
				List.of(neu.getSchublaenge(), neu.getMixModus(), neu.getPoollaenge(), neu.getWdhFilter(),
						neu.getDummyMsg(), neu.getDummyHaeufigkeit(), neu.getTNPseudoNachricht(),
						neu.getPseudoFolgeLaenge(), neu.getPeriodendauer()));
		// The mode combo must show the loaded mode as well, not only the stored value.
		assertEquals(1, ((JComboBox<?>) mitHilfe(haupt(), "Betriebsart aller Mixe")).getSelectedIndex());
		// Deletes everything again, which also stops the 40 s clock restored by loading.
		neu.loescheAlles();
	}

	@Test
	public void ladenOhneDateiLaesstBenutzbaresHauptfenster() {
		// Removes the save file, so Laden finds none.
		new File("demonstrator.mix").delete();
		VelreTec demo = demonstrator("Alice");
		knopf(haupt(), "Laden").doClick();
		// Loading without a file still clears the current net, so Alice is gone.
		assertEquals(0, demo.teilnehmerListe.getSize());
		klicke(haupt(), "Erzeugt einen neuen Teilnehmer");
		// The main window must still work: the create button yields one participant, again named
		// Alice as the first suggestion.
		assertEquals(List.of("Alice"), demo.teilnehmerListe.getNamenVector());
	}

	@Test
	public void loeschenEntferntAllesUndHaeltDenTaktAn() throws Exception {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		demo.initNetzMonitor();
		demo.initAngreiferReplay();
		eingeben(haupt(), "Zahl der Nachrichten eines Schubs (1..20)", "1");
		tn(demo, 0).addMixInPfad(mix(demo, 0));
		sende(demo, "Alice", "Bob", "Hallo", "k1");
		// Starts a 30 s clock so the test can check that deleting stops it.
		eingeben(haupt(), "Zeit zwischen zwei Pulsen in Sekunden, 0 hält den Takt an", "30");
		knopf(haupt(), "Löschen").doClick();
		assertEquals(0, demo.getPeriodendauer());
		assertEquals(0, demo.teilnehmerListe.getSize() + demo.mixListe.getSize());
		assertNull(demo.getMonitor());
		assertNull(demo.getAngreiferReplay());
		// No window of a deleted node or tool may remain displayable.
		for (String titel : List.of("Teilnehmer Alice", "Mix London", "Netzwerk-Monitor", "Replay-Angreifer"))
			assertNull(titel, fenster(titel));
		// geloeschte Mixe arbeiten im Takt nicht weiter
		demo.initNetzMonitor();
		// With a fresh monitor, three pulses must record no sends, so London, which held a message
		// before deletion, does not forward it.
		for (int i = 0; i < 3; i++)
			puls(demo);
		assertEquals(List.of(), sendungen(demo));
	}

	@Test
	public void autoPositionSetztStandardpositionen() {
		VelreTec demo = demonstrator();
		// The first click switches automatic positioning off.
		knopf(haupt(), "Automatische Positionierung").doClick();
		assertFalse(demo.getAutoPosition());
		demo.neuTeilnehmer("Alice");
		demo.neuMix("London");
		// These manual moves are expected to be overridden with fixed positions once the second
		// click turns automatic positioning back on.
		fenster("Teilnehmer Alice").setLocation(700, 700);
		haupt().setLocation(300, 300);
		knopf(haupt(), "Automatische Positionierung").doClick();
		assertEquals(List.of(new Point(459, 0), new Point(1, 0), new Point(1, 617)), List.of(
				fenster("Teilnehmer Alice").getLocation(), fenster("Mix London").getLocation(), haupt().getLocation()));
	}

	@Test
	public void unsichtbareKnotenOhneFenster() {
		VelreTec demo = demonstrator("Alice", "Bob");
		// Turns visibility off, so new participants get no window.
		knopf(haupt(), "Sichtbar").doClick();
		demo.neuTeilnehmer("Dale");
		demo.neuMix("London");
		assertNull(fenster("Teilnehmer Dale"));
		assertNotNull(fenster("Mix London")); // Standardfenster der ersten drei Mixe
		// Once automatic positioning is also off, a new mix gets no window either.
		knopf(haupt(), "Automatische Positionierung").doClick();
		demo.neuMix("Stockholm");
		assertNull(fenster("Mix Stockholm"));
		assertEquals(List.of("Alice", "Bob", "Dale"), demo.teilnehmerListe.getNamenVector());
	}

	@Test
	public void fensterSchliessenEntferntKnoten() {
		VelreTec demo = demonstrator("Alice", "Bob");
		demo.neuMix("London");
		// Closing the windows through WINDOW_CLOSING must remove Bob and London from the lists and
		// from Alice's choices.
		schliessen(fenster("Teilnehmer Bob"));
		schliessen(fenster("Mix London"));
		assertEquals(List.of("Alice"), demo.teilnehmerListe.getNamenVector());
		assertEquals(List.of("Alice"), eintraege(tn(demo, 0).getTeilnehmerListModel()));
		assertEquals(0, demo.mixListe.getSize() + tn(demo, 0).getMixListModel().getSize());
	}
}

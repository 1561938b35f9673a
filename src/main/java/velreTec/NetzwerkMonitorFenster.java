package velreTec;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Fenster, das die aktuellen Sendevorg&auml;nge anzeigt.
 */

public class NetzwerkMonitorFenster extends AbstraktFenster {

	private static final long serialVersionUID = 1L;

	// Attribute

	NCanvas display;

	NetzwerkMonitor monitor;

	TeilnehmerListe teilnehmerListe;

	MixListe mixListe;

	/**
	 * Speichert den Abstand in Pixel zwischen den einzelnen Zeilen (Itemanzeige) der
	 * Monitorkomponente.
	 */
	int zeilenAbstand = 15;

	/** Speichert den Radius in Pixel der Sendungsrepr&auml;sentanten im Monitor. */
	int radius = 8;

	/** Speichert die Breite des Bereichs zur Itemanzeige. */
	int schriftbreite = 75;

	/**
	 * Speichert die H&ouml;he der Komponente zum Monitor, die
	 * Pulsbezeichnungen enth&auml;lt.
	 */
	int kopfhoehe = 15;

	/**
	 * Both colour tables hold exactly 14 entries; the getters rely on index 13 being the last one.
	 */
	Color tnFarben[] = { Color.red.darker(), Color.green.darker(), Color.blue.darker(),
			Color.orange.darker(), Color.cyan.darker(), Color.magenta.darker(), Color.pink.darker(),
			Color.black, new Color(90, 0, 0), new Color(0, 90, 0), new Color(0, 0, 90),
			new Color(0, 90, 90), new Color(90, 90, 0), new Color(90, 0, 90) };

	Color mixFarben[] = { Color.blue.brighter(), Color.magenta.brighter(),
			Color.red.brighter(), Color.green.brighter(), Color.orange, Color.cyan.brighter(),
			Color.pink, new Color(128, 128, 128), new Color(255, 190, 190),
			new Color(180, 255, 180), new Color(190, 190, 255), new Color(255, 255, 150),
			new Color(255, 190, 255), new Color(190, 255, 255) };

	// Konstruktor

	/**
	 * Erzeugt einen neuen Monitor mit den Teilnehmern aus tnListe und den Mix-Stationen aus
	 * mixListe.
	 */
	public NetzwerkMonitorFenster(NetzwerkMonitor moni, TeilnehmerListe tnL, MixListe mixL, 
			VelreTec boss) {

		monitor = moni;
		teilnehmerListe = tnL;
		mixListe = mixL;
		chef = boss;
		
		// Erzeuge Monitor-Rahmen und Inhaltsbereich, der mit display das Fenster bildet
		jFenster = new JFrame(chef.uebersetze("NetzwerkMonitor"));
		
		// Closing the window detaches the monitor before stopping it.
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				monitor.abmelden();
				monitor.beendeMonitor();
			}
		};
		jFenster.addWindowListener(l);
		pane = new JPanel();
		this.setContentPane(pane);
		jFenster.getContentPane().add( pane, BorderLayout.CENTER);
		pane.setLayout(new BorderLayout());
		
		// Erzeuge die Anzeigekomponente auf dem Berichtfenster
		display = new NCanvas();
		// Width leaves room for the name column plus one slot of radius+1 pixels per oscilloscope
		// position; height holds one row per participant and mix plus the header. Example: 14
		// positions give 5+75+14*9 = 206 pixels.
		display.setSize(5 + schriftbreite + monitor.osziGroesse * (radius + 1), (teilnehmerListe
				.getSize() + mixListe.getSize())
				* zeilenAbstand + kopfhoehe + 1);
		pane.add( display);

		// Erzeuge die Kontrollbuttons fuer den Monitor
		JPanel paneControl = new JPanel();
		paneControl.setLayout( new BoxLayout( paneControl, BoxLayout.X_AXIS));
		paneControl.add(Box.createHorizontalGlue());
		JButton buMonitor = new JButton( chef.uebersetze("ClearMonitor"));
		buMonitor.addActionListener(new AlMonitor());
		paneControl.add( buMonitor);
		paneControl.add(Box.createHorizontalGlue());
		pane.add( paneControl, BorderLayout.SOUTH);
		
		// Anzeige Aktualisieren
		display.repaint();

		// Monitor anzeigen
		jFenster.pack();
		jFenster.setVisible(true);
	}

	public class AlMonitor implements ActionListener {
		/**
		 * F&uuml;hrt den Befehl aus, der durch den Button "Clear Monitor" ausgel&ouml;st
		 * wurde.
		 */
		public void actionPerformed(ActionEvent event) {
			monitor.clearMonitor();
			display.repaint();
		}
	}



/**
 * Aktualisiert die Anzeige.
 */
	public void repaint() {
		// Unlike the constructor, the height has no extra pixel, so each repaint can shrink the
		// canvas by one row of pixels compared to its first size.
		display.setSize(5 + schriftbreite + monitor.osziGroesse * (radius + 1),
				(teilnehmerListe.getSize() + mixListe.getSize()) * zeilenAbstand + kopfhoehe);
		display.repaint();
		// pack() is needed after setSize so the frame follows the new canvas size when
		// participants or mixes were added or removed.
		jFenster.pack();
		jFenster.repaint();
	}

	/**
	 * Liefert die Farbe des Teilnehmers an der Stelle index, falls eine solche
	 * definiert ist. Falls nicht oder index < 0 oder > 13 ist, wird rot geliefert.
	 * 
	 * @param index
	 *            die Indexstelle
	 * @return Teilnehmerfarbe bei index
	 */
	public Color getTNFarbe(int index) {
		// The bounds match the 14 entries of tnFarben; any other index, including negative ones,
		// gets plain red, so participants past the 14th share one colour.
		if (index <= 13 && index >= 0)
			return tnFarben[index];
		else
			return Color.red;
	}

	/**
	 * Liefert die Farbe des Mixes an der Stelle index, falls eine solche
	 * definiert ist. Falls nicht oder index < 0 oder > 13 ist, wird dunkelblau geliefert.
	 * 
	 * @param index
	 *            die Indexstelle
	 * @return Mixfarbe bei index
	 */
	public Color getMixFarbe(int index) {
		// Same range rule as getTNFarbe, against the 14 entries of mixFarben.
		if (index <= 13 && index >= 0)
			return mixFarben[index];
		else
			return Color.blue.darker();
	}

	class NCanvas extends Canvas
	// Die Anzeigekomponente der Monitorklasse
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Zeichnet das Berichtfenster des Monitors: Namen der Teilnehmer und Mixe links,
		 * die Pulse von rechts nach links, beginnend mit dem neuesten.
		 */

		public void paint(Graphics g) {
			int index, xPosLokal, offsetTN;
			// Hintergrund
			g.setColor(Color.white);
			Rectangle rect = getBounds();
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			// Anzeigebereich absolut
			int maxX = rect.width;
			// maxY is absolute, while maxX is taken as the width only, so horizontal drawing
			// assumes the canvas starts at x = 0.
			int maxY = rect.y + rect.height;
			// Aufzaehlen der Teilnehmer
			for (index = 0; index < teilnehmerListe.getSize(); index++) {
				g.setColor(getTNFarbe(index));
				Teilnehmer element = teilnehmerListe.getTeilnehmerAt(index);
				g.drawString(element.getName(), 0, kopfhoehe + 10 + index * zeilenAbstand);
				// Linie unten an
				g.setColor(Color.gray);
				g.drawLine(schriftbreite, index * zeilenAbstand + 5 + kopfhoehe, maxX, index
						* zeilenAbstand + 5 + kopfhoehe);
			}
			// Linie zum Schrittzaehler, Startpunkt
			// offsetTN wird fuer die Mix-Anzeige gebraucht
			offsetTN = kopfhoehe + index * zeilenAbstand;
			g.setColor(Color.black);
			g.drawLine(0, offsetTN - 2, maxX, offsetTN - 2);
			g.drawString(chef.uebersetze("PulsSchritt"), 0, 10);
			// Linie oben zum Schrittzaehler
			g.drawLine(0, kopfhoehe - 2, maxX, kopfhoehe - 2);
			// Aufzaehlen der Mixstationen
			for (index = 0; index < mixListe.getSize(); index++) {
				g.setColor(getMixFarbe(index));
				Mix element = mixListe.getMixAt(index);
				g.drawString(element.getName(), 0, offsetTN + 10 + index * zeilenAbstand);
				// Linie unten an
				g.setColor(Color.gray);
				g.drawLine(schriftbreite, offsetTN + index * zeilenAbstand + 5, maxX, offsetTN
						+ index * zeilenAbstand + 5);
			}
			// Hauptschleife zum Zeichnen der Sendungen
			index = monitor.osziSpeicher.getGroesse() - 1;
			// x-Wert des Startpunktes inklusive Abstand rechts
			int xPos = maxX;
			NetzwerkMonitor.OsziPuls puls = monitor.osziSpeicher.getPuls(index);
			if (puls != null) {
				// A column is as wide as the wider of the pulse number text (plus 4 pixels) and
				// its transmission slots. Example: maxPos 3 gives 1+3*9 = 28 pixels unless the
				// number is wider.
				if (g.getFontMetrics().stringWidth(Integer.toString(puls.getNummer())) + 4 > 1
						+ puls.getMaxPos() * (radius + 1))
					// ist der String breiter, wird der Anfang um dessen Breite inkl. Abstand
					// nach links verschoben
					xPos -= g.getFontMetrics().stringWidth(Integer.toString(puls.getNummer())) + 4;
				else
					// sonst wird der Anfang um 1 und die maximale Sendungsposition
					// mal radius+1 nach links verschoben
					xPos -= 1 + puls.getMaxPos() * (radius + 1);
			}
			// Stops once the name column is reached, or when the pulses are used up.
			while (xPos > schriftbreite && index >= 0) {
				if (puls != null) {
					g.drawString(Integer.toString(puls.getNummer()), xPos - radius + 3, 10);
				} // puls==null
				else
					break;
				// Sendungsrepraesentanten zeichnen
				for (int i = 0; i < puls.getGroesse(); i++) {
					// Slot positions start at 1, so slot 1 sits at xPos and each further slot is
					// radius+1 pixels to the right.
					xPosLokal = xPos + (puls.getSendungPos(i) - 1) * (radius + 1);
					NetzwerkMonitor.Sendung sendung = puls.getSendung(i);
					// Sendung Vorbereiten
					g.setColor(sendung.getFarbe());
					// Typ 1: Vollquadrat, sonst Raute
					if (sendung.getTyp() == 1)
						g.fillRect(xPosLokal - radius / 2, sendung.getYPos() - radius / 2
								+ kopfhoehe, radius, radius);
					else
						fuelleRaute(g, xPosLokal - radius / 2, xPosLokal, xPosLokal + radius / 2,
								xPosLokal, sendung.getYPos() + kopfhoehe, sendung.getYPos()
										- radius / 2 - 1 + kopfhoehe, sendung.getYPos()
										+ kopfhoehe, sendung.getYPos() + radius / 2 + 1
										+ kopfhoehe);
				}
				g.setColor(Color.black);
				// Vertical separator at the left edge of the pulse column.
				g.drawLine(xPos - radius + 2, 0, xPos - radius + 2, maxY);
				index--;
				puls = monitor.osziSpeicher.getPuls(index);
				if (puls == null)
					break;
				// Startposition des vorherigen Pulses bestimmen
				if (g.getFontMetrics().stringWidth(Integer.toString(puls.getNummer())) + 4 > 2
						+ puls.getMaxPos() * (radius + 1))
					xPos -= g.getFontMetrics().stringWidth(Integer.toString(puls.getNummer())) + 4;
				else
					xPos -= 2 + puls.getMaxPos() * (radius + 1);
			}
		}

		/**
		 * Draws a filled quadrilateral from the four given corners in order; the caller passes
		 * left, top, right and bottom points.
		 */
		private void fuelleRaute(Graphics g, int x1, int x2, int x3, int x4, int y1, int y2,
				int y3, int y4) {
			int x[] = { x1, x2, x3, x4 };
			int y[] = { y1, y2, y3, y4 };
			g.fillPolygon(x, y, 4);
		}
	}
}

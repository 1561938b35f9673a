package velreTec;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.Timer;

/**
 * Klasse fuer ein Objekt fuer die Simulation.
 * Dieses Objekt verwaltet alle beteiligten Objekte
 */
public class VelreTec extends JApplet implements Serializable
{
	/**
	 * Versionskennung fuer die Serialisierung
	 */
	private final static long serialVersionUID = 1;
	/**
	 * Taktzeit in Millisekunden. Bei 0 ist der Pulsgeber angehalten
	 */
	protected int periodendauer = 0;
	/**
	 * Schubgroesse der Mixknoten
	 */
	private int schubLaenge = 4;
	/**
	 * Mindestgroesse von Pools in MixKnoten mit Pool-Betrieb
	 */
	private int poolLaenge = 4;
	/**
	 * Hauptfenster des Demonstrators
	 */
	private VelreTecFenster fenster;
	/**
	 * Angabe, ob die Simulationsobjekte sichtbar geschaltet werden
	 */
	private boolean sichtbarkeit = true;
	/**
	 * Pulsgeber des Demonstrators. Hat einen einstellbaren Timer
	 */
	private Timer pulsgeber;
	/**
	 * Thread fuer Anzeige des Pulses im Fenster;VelreTec
	 */
	private Thread pulsZeiger;
	/**
	 * Zaehlt die Ticks des Pulsgebers
	 */
	private int pulsZaehler = 0;
	private AlPulsZaehler zaehlerEvent = new AlPulsZaehler();
	/**
	 * Klasse fuer die Anzeige eines Pulses im Fenster
	 */
	private Runnable pulsZeigeProgramm;
	/**
	 * Dispatcher fuer alleTeilnehmer im Demonstrator
	 */
	public TeilnehmerListe teilnehmerListe;
	/**
	 * Dispatcher fuer alleMixe im Demonstrator
	 */
	public MixListe mixListe;
	/**
	 * Kommunikationskanel fuer Nachrichten der Teilnehmer und Mixe
	 */
	private Netzwerk internet;
	/**
	 * Schaubild fuer Visualisierung der Nachrichtenbewegungen
	 */
	private NetzwerkMonitor monitor;
	/**
	 * Angreiferfenster
	 */
	private AngreiferReplay angreiferReplay;
	/**
	 * Sollen Dummy-Nachrichten zufaellig generiert werden
	 */
	private boolean dummyMsg = false;
	/**
	 * Dummy-Nachrichten, die von Mixen erzeugt werden
	 */
	private boolean dummyMsgMix = true;
	/**
	 * Dummy-Nachrichten, die von Teilnehmern erzeugt werden
	 */
	private boolean dummyMsgTeilnehmer = false;
	/**
	 * Dummy-Nachrichten als solche markieren
	 */
	private boolean markDummyMsg = true;
	/**
	 * Haeufigkeit von Dummy-Nachrichten, zwischen 0 und 1
	 */
	private float dummyHaeufigkeit = 0.2f;

	/**
	 * Mode fuer Mixnetz: Betreibt Mixe im Pool-Modus
	 */
	public final int POOLMODUS = 1;

	// Mode fuer Mixnetz: Betreibt Mixe im Batch-Modus
	public final int BATCHMODUS = 0;
	/**
	 * Speichert fuer alle Mixe den Betriebsmode;s. oben; Default ist der Batch-Mode
	 */
	private int mixModus = BATCHMODUS;
	/**
	 * Teilnehmer sind im Pseudonym-Modus; Teilnehmer sollen zufaellig zwischen Folgen von Dummy-Nachrichten
	 * hin- und herwechseln
	 */
	private boolean tnPseudoNachricht = false; // Pseudonym-Modus in Demonstrator ein?
	/**
	 * Haeufigkeit, mit denen Teilnehmer zwischen Folgen von Dummy-Nachrichten hin- udn Nutznachrichten wechseln
	 */
	private float pseudoHaeufigkeit = 0.2f;
	/**
	 * Anzahl Nachrichten in einer Folge von Dummy-Nachrichten
	 */
	private int pseudoFolgenLaenge = 3;
	/**
	 * Sollen Nachrichten in aktiver Pseudonymzeit als solche markiert werden
	 */
	private boolean pseudoMark = true;
	/**
	 * Wiederholungsfilter der Mix-Knoten ein/aus
	 */
	private boolean wdhFilter = false;
	/**
	 * Kommt eine Appletklasse zum Einsatz
	 */
	private boolean isApplet = false;

	Locale currentLocale;
	ResourceBundle messages;
	/**
	 * Version des Programms
	 */
	public final String version = "1.0";
	/**
	 * Releasedatum der Version
	 */
	public final String datum = "22.06.99";

	/**
	 * Standardsprache;Erzeugt einen Demonstratorknoten mit deutscher Sprache
	 */
	public VelreTec()
	{
		this("de");
	}

	/**
	* Erzeugt einen Demonstratorknoten mit Standard-Eigenschaften
	*/
	public VelreTec(String sprache)
	{
		setSprache(sprache);
		teilnehmerListe = new TeilnehmerListe();
		mixListe = new MixListe();
		// Pulsgeber erzeugen
		pulsgeber = new Timer(0, new AlPulsZeiger());
		// A Timer created with delay 0 is stopped until setPeriodendauer sets a positive period.
		pulsgeber.stop(); // Zunaechst Pulsgeber nicht an
		// The counting listener is registered right after the display listener, so every tick both
		// updates the display and increments the counter.
		addTimerListener(zaehlerEvent); // Einen Zaehler auf den Pulsgeber setzen
		// The Netzwerk receives this object before any node exists; nodes created later use it.
		internet = new Netzwerk(this);
	}

	/**
	 * Erzeugt das Hauptfenster fuer den Demonstrator
	 */
	public void macheFenster()
	{
		fenster = new VelreTecFenster(this);
		// Default position (1,617) is the same one positioniereAuto uses for the main window.
		if (autoPosition == true)
			fenster.setPosition(new Point(1, 617));
	}

	/**
	 * stellt Sprache im Demonstrator ein
	 * @param sprache
	 */
	public void setSprache(String sprache)
	{
		String language;
		String country;

		// Only "en" selects English (en_US); every other value, including unknown codes, falls
		// back to German (de_DE).
		if (sprache.compareTo("en") == 0) // 2-stelliger ISO-Code
		{
			language = "en";
			country = "US";
		}
		else
		{
			language = "de";
			country = "DE";
		}
		currentLocale = new Locale(language, country);
		// The bundle must be on the classpath under this base name; if it is missing, getBundle
		// throws and construction fails.
		messages = ResourceBundle.getBundle("velreTec.MessagesBundle", currentLocale);
	}

	// Schnittstellen fuer Einstellungen am VelreTec
	/**
	 * @return Zahl die die Laenge des Schubs angibt
	 */
	public int getSchublaenge()
	{
		return schubLaenge;
	}
	/**
	 * @return String eines Integers der die Schubgroesse angibt
	 */
	public String getStrSchublaenge()
	{
		return Integer.toString(schubLaenge);
	}
	/**
	 * @param laenge Stellt die Begrenzung fuer den Schub ein
	 */
	public void setSchublaenge(int laenge)
	{
		// nur bei geaendertem Wert die Mixfenster aktualisieren
		if (schubLaenge != laenge)
		{
			schubLaenge = laenge;
			updateAlleMixFenster();
		}
	}
	/**
	 * @return Zahl die angibt, wie  viele Nachrichten in einem Mix mindestens im Pool-Betrieb aufgenommen werden
	 */
	public int getPoollaenge()
	{
		return poolLaenge;
	}
	/**
	 * @return String eines Integers der die Mindestgroesse der Pools in allen Mixknoten angibt
	 */
	public String getStrPoollaenge()
	{
		return Integer.toString(poolLaenge);
	}
	/**
	 * @param laenge Zahl, die angibt, wie viele Nachrichten in einem Mix mindestens im Pool-Betrieb aufgenommen werden
	 */
	public void setPoollaenge(int laenge)
	{
		// nur bei geaendertem Wert die Mixfenster aktualisieren
		if (poolLaenge != laenge)
		{
			poolLaenge = laenge;
			updateAlleMixFenster();
		}
	}
	/**
	 * @return boolean, ob die Simulationsobjekte sichtbar geschaltet werden
	 */
	public boolean getSichtbarkeit()
	{
		return sichtbarkeit;
	}
	/**
	 * @param sicht Stelle, ob die Simulationsobjekte sichtbar geschaltet werden
	 */
	public void setSichtbarkeit(boolean sicht)
	{
		sichtbarkeit = sicht;
	}
	/**
	 * @return boolean true, wenn der Wiederholungsfilter eingeschaltet ist
	 */
	public boolean getWdhFilter()
	{
		return wdhFilter;
	}
	/**
	 * @param wdh schaltet den Wiederholungsfilter fuer alle Mixe ein oder aus
	 */
	public void setWdhFilter(boolean wdh)
	{
		wdhFilter = wdh;
	}
	/**
	 * @return ganze Zahl, die angibt, welcher Mixmodus bei allen Mixen insgesamt eingestellt ist
	 */
	public int getMixModus()
	{
		return mixModus;
	}

	/**
	 * Stellt den Betriebsmodus aller Mixe im Netz ein
	 * @param modus ganze Zahl, die angibt, welcher Mixmodus bei allen Mixen insgesamt eingestellt ist
	 */
	public void setMixModus(int modus)
	{
		// nur bei geaendertem und gueltigem Wert die Mixfenster aktualisieren
		if ((modus != mixModus) && ((modus == POOLMODUS) || (modus == BATCHMODUS)))
		{
			mixModus = modus;
			updateAlleMixFenster();
		}
	}
	/**
	 * Aktualisiert die Fenster aller Mixe
	 */
	public void updateAlleMixFenster()
	{
		// Every mix window is refreshed, because the mix windows display the shared batch size,
		// pool size and mode.
		int mixAnzahl = mixListe.getSize();
		if (mixAnzahl > 0)
		{
			for (int index = 0;index < mixAnzahl;index++)
			{
				Mix mix = mixListe.getMixAt(index);
				mix.updateFenster();
			}
		}
	}

	// Einstellungen fuer Dummy-Nachrichten im Netzwerk
	/**
	 * @return boolean , ob Dummy-Nachrichten generiert werden sollen
	 */
	public boolean getDummyMsg()
	{
		return dummyMsg;
	}
	/**
	 * @param wert true-false. True stellt ein, dass Dummy-Nachrichten generiert werden sollen
	 */
	public void setDummyMsg(boolean wert)
	{
		dummyMsg = wert;
	}
	/**
	 * @return boolean, Einstellung fuer Dummy-Nachrichten von Mixen
	 */
	public boolean getDummyMsgMix()
	{
		return dummyMsgMix;
	}
	/**
	 * @param wert boolean, Einstellung fuer Dummy-Nachrichten von Mixen
	 */
	public void setDummyMsgMix(boolean wert)
	{
		dummyMsgMix = wert;
	}
	/**
	 * @return boolean, Einstellung fuer Dummy-Nachrichten von Teilnehmern
	 */
	public boolean getDummyMsgTeilnehmer()
	{
		return dummyMsgTeilnehmer;
	}
	/**
	 * @param wert boolean, Einstellung fuer Dummy-Nachrichten von Teilnehmern
	 */
	public void setDummyMsgTeilnehmer(boolean wert)
	{
		dummyMsgTeilnehmer = wert;
	}
	/**
	 * @return boolean, ob Dummy-Nachrichten markiert werden sollen
	 */
	public boolean getDummyMsgMark()
	{
		return markDummyMsg;
	}
	/**
	 * @param wert boolean, ob Dummy-Nachrichten markiert werden sollen
	 */
	public void setDummyMsgMark(boolean wert)
	{
		markDummyMsg = wert;
	}
	/**
	 * @return float, Haeufigkeit von Dummy-Nachrichten
	 */
	public float getDummyHaeufigkeit()
	{
		return dummyHaeufigkeit;
	}
	/**
	 * @return String mit der Haeufigkeit von Dummy-Nachrichten (float)
	 */
	public String getStrDummyHaeufigkeit()
	{
		return Float.toString(dummyHaeufigkeit);
	}
	/**
	 * @param haeufig float-Wert fuer die Haeufigkeit von Dummy-Nachrichten, wird auf 0 bis 1 begrenzt
	 */
	public void setDummyHaeufigkeit(float haeufig)
	{
		// Clamped to 0..1; for example 1.5 is stored as 1.0 and -0.2 as 0.0.
		if (haeufig > 1.0f)
			haeufig = 1.0f;
		if (haeufig < 0.0f)
			haeufig = 0.0f;
		dummyHaeufigkeit = haeufig;
	}

	// Wie koennen Teilnehmer zufaellig in/aus wechseln in den Pseudonymmodus
	/**
	* Stellt ein, dass Teilnehmer mit gewisser Wahrscheinlichkeit zwischen Folgen von Dummy-Nachrichten und Nutznachrichten hin- und herwechseln
	*/
	public void setTNPseudoNachricht(boolean zustand)
	{
		tnPseudoNachricht = zustand;
	}
	/**
	 * @return true, wenn Teilnehmer mit gewisser Wahrscheinlichkeit zwischen Folgen von Dummy-Nachrichten und Nutznachrichten hin- und herwechseln
	 */
	public boolean getTNPseudoNachricht()
	{
		return tnPseudoNachricht;
	}
	/**
	 * @return float, Haeufigkeit, mit denen Teilnehmer zwischen Folgen von Dummy-Nachrichten hin- udn Nutznachrichten wechseln
	 */
	public float getPseudoHaeufigkeit()
	{
		return pseudoHaeufigkeit;
	}
	/**
	 * @return String, der die Haeufigkeit enthaelt, mit denen Teilnehmer zwischen Folgen von Dummy-Nachrichten hin- udn Nutznachrichten wechseln
	 */
	public String getStrPseudoHaeufigkeit()
	{
		return Float.toString(pseudoHaeufigkeit);
	}
	/**
	 * @param haeufig float, Haeufigkeit, mit denen Teilnehmer zwischen Folgen von Dummy-Nachrichten hin- udn Nutznachrichten wechseln
	 */
	public void setPseudoHaeufigkeit(float haeufig)
	{
		if (haeufig > 1.0f)
			haeufig = 1.0f;
		if (haeufig < 0.0f)
			haeufig = 0.0f;
		pseudoHaeufigkeit = haeufig;
	}
	/**
	 * @return float Anzahl Nachrichten in einer Folge von Dummy-Nachrichten
	 */
	public float getPseudoFolgeLaenge()
	{
		return pseudoFolgenLaenge;
	}
	/**
	 * @return String, der die Anzahl Nachrichten in einer Folge von Dummy-Nachrichten enthaelt
	 */
	public String getStrPseudoFolgeLaenge()
	{
		return Integer.toString(pseudoFolgenLaenge);
	}
	/**
	 * @param laenge int, Anzahl Nachrichten in einer Folge von Dummy-Nachrichten, wird auf 0 bis 20 begrenzt
	 */
	public void setPseudoFolgeLaenge(int laenge)
	{
		// Clamped to 0..20; for example 25 is stored as 20.
		if (laenge > 20)
			laenge = 20;
		if (laenge < 0)
			laenge = 0;
		pseudoFolgenLaenge = laenge;
	}
	/**
	 * @return boolean, ob die Nachrichten in aktiver Pseudonymzeit markiert werden
	 */
	public boolean getPseudoMsgMark()
	{
		return pseudoMark;
	}
	/**
	 * @param zustand boolean, ob die Nachrichten in aktiver Pseudonymzeit markiert werden
	 */
	public void setPseudoMsgMark(boolean zustand)
	{
		pseudoMark = zustand;
	}

	// Fensterpositionsbehandlung im Demonstrator
	private boolean autoPosition = true;
	/**
	 * @param zustand boolean, ob Fenster automatisch positioniert werden, wenn neue hinzukommen
	 */
	public void setAutoPosition(boolean zustand)
	{
		autoPosition = zustand;
	}

	public boolean getAutoPosition()
	{
		return autoPosition;
	}
	/**
	 * Setzt das Hauptfenster und die Fenster der ersten Netzknoten und Zusatzfenster auf ihre Standardpositionen
	 */
	public void positioniereAuto()
	{
		// This requires the main window to exist, meaning macheFenster has already run.
		fenster.setPosition(new Point(1, 617));
		// Mixe
		if (mixListe.getSize() > 0)
			mixListe.getMixAt(0).setFensterPosition(new Point(1, 0));
		if (mixListe.getSize() > 1)
			mixListe.getMixAt(1).setFensterPosition(new Point(1, 273));
		if (mixListe.getSize() > 2)
			mixListe.getMixAt(2).setFensterPosition(new Point(284, 0));
		// TN
		if (teilnehmerListe.getSize() > 0)
			teilnehmerListe.getTeilnehmerAt(0).setFensterPosition(new Point(459, 0));
		if (teilnehmerListe.getSize() > 1)
			teilnehmerListe.getTeilnehmerAt(1).setFensterPosition(new Point(741, 0));
		// Visualisierungsfenster
		if (monitor != null)
		{
			monitor.setFensterPosition(new Point(40, 522));
		}
		if (angreiferReplay != null)
		{
			angreiferReplay.setFensterPosition(new Point(284, 274));
		}

	}

	public boolean getIsApplet()
	{
		return isApplet;
	}

	/**
	 * @return int, Zeit in Millisekunden zwischen zwei Ticks des Pulsgebers
	 */
	public int getPeriodendauer()
	{
		return periodendauer;
	}
	/**
	 * @param t int, Zeit in Millisekunden zwischen zwei Ticks des Pulsgebers; 0 oder kleiner haelt den Pulsgeber an
	 */
	public void setPeriodendauer(int t)
	{
		// A positive value starts repeating ticks at that interval; zero or less stores 0 and
		// stops the timer.
		if (t > 0)
		{
			periodendauer = t;
			// Tick-Zeit dem Timer mitteilen
			pulsgeber.setDelay(periodendauer);
			pulsgeber.setRepeats(true); // Wiederholen des Timers einschalten
			pulsgeber.start();
		}
		else
		{
			periodendauer = 0;
			// Timer anhalten
			pulsgeber.setDelay(0);
			pulsgeber.stop();
		}
		// This requires fenster; calling it before macheFenster, as laden can, throws a
		// NullPointerException.
		fenster.setPeriodendauer(); // Hauptfenster ueber die neue Periodendauer informieren
	}
	/**
	 * loest durch manuellen Trigger einen Puls aus
	 */
	public void triggerManuell()
	{
		// Laufenden Timer anhalten und einmalig ausloesen
		pulsgeber.stop();
		pulsgeber.setRepeats(false);
		pulsgeber.start();

		// Bei eingestellter Periodendauer den Takt danach wieder aufnehmen
		if (periodendauer > 0)
		{
			pulsgeber.setDelay(periodendauer);
			pulsgeber.setRepeats(true);
			pulsgeber.start();
		}
	}
	/**
	 * @return String der in Sekunden die Taktzeit des Pulsgebers angibt
	 */
	public String getStrPeriodendauer()
	{
		// Converts milliseconds to seconds, for example 1500 ms gives "1.5".
		return Float.toString(periodendauer / 1000.0f);
	}

	/**
	 * Registriert einen ActionListener am Timer
	 * @param l
	 */
	public void addTimerListener(ActionListener l)
	{
		pulsgeber.addActionListener(l);
	}

	/**
	 * Entfernt einen ActionListener am Timer
	 * @param l
	 */
	public void removeTimerListener(ActionListener l)
	{
		pulsgeber.removeActionListener(l);
	}

	/**
	 * @return Nummer des aktuellen Pulses. d.h. Anzahl Ticks des Pulsgebers
	 */
	public int getPulsNummer()
	{
		return pulsZaehler;
	}

	/**
	 * Action Listener, der bei jedem Tick des Pulsgebers den Zaehler erhoeht und die Pulsanzeige im Fenster aktualisiert
	 */
	private class AlPulsZaehler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// This runs on the timer's event thread and also calls fenster, so the main window
			// must exist before the timer is started.
			pulsZaehler = pulsZaehler + 1;
			fenster.setPuls(pulsZaehler);
		}
	}

	/**
	 * Implementiert den Action Listener der auf Veranlassung des Pulsgebers startet und Pulsbewegungen im Fenster anzeigt.
	 */
	public class AlPulsZeiger implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Each tick starts a new thread, so the 100 ms flash does not block the timer's event
			// thread.
			pulsZeigeProgramm = new PulsZeigeProgramm();
			pulsZeiger = new Thread(pulsZeigeProgramm);
			pulsZeiger.start();
		}
	}

	/**
	 * Programm fuer einen Pulstick des Pulsgebers. Visualisiert im Hauptfenster den Puls.
	 */
	public class PulsZeigeProgramm implements Runnable
	{
		public void run()
		{
			// Anzeige des Tickens im Hauptfenster
			fenster.pulsAn();
			try
			{
				// The pulse indicator stays on for 100 ms; an interrupt just ends the flash early.
				Thread.sleep(100);
			}
			catch(InterruptedException e)
			{}
			fenster.pulsAus();
		}
	}

	/**
	 * Erzeugt einen neuen Teilnehmer mit bestimmtem Namen im Demonstrator
	 * @param neuerName
	 */
	public void neuTeilnehmer(String neuerName)
	{
		Teilnehmer neuTN = new Teilnehmer(neuerName, this, internet, teilnehmerListe, mixListe, sichtbarkeit);
		// Only the first two participants get default positions. The switch reads the list size
		// and has no case 0, so a participant counted as the first one gets no position.
		if ((teilnehmerListe.getSize() <= 2) && (autoPosition == true))
		{
			switch(teilnehmerListe.getSize())
			{
				case 1 :
					neuTN.setFensterPosition(new Point(459, 0));
					break;
				case 2 :
					neuTN.setFensterPosition(new Point(741, 0));
					break;
			}
		}
		// Ein offener Netzwerkmonitor zeigt die neue Zeile sofort, nicht erst bei der naechsten Sendung
		if ((monitor != null) && (monitor.fenster != null))
			monitor.fenster.repaint();
	}

	/**
	 * Loescht einen Teilnehmer im Demonstrator
	 * @param teilnehmer
	 */
	public void loescheTeilnehmer(Teilnehmer teilnehmer)
	{
		teilnehmerListe.removeTeilnehmer(teilnehmer);
	}

	/**
	 * Erzeugt einen neuen Mix mit Namen  neuerName im Demonstrator
	 * @param neuerName
	 */
	public void neuMix(String neuerName)
	{
		Mix neuMix = new Mix(neuerName, this, internet, mixListe, sichtbarkeit);
		mixListe.addMix(neuMix);
		// Beim ersten Mix die Fenster aller Teilnehmer aktualisieren
		if (mixListe.getSize() == 1)
		{
			for (int index = 0;index < teilnehmerListe.getSize();index++)
			{
				Teilnehmer zuUpdate = teilnehmerListe.getTeilnehmerAt(index);
				zuUpdate.updateFenster();
			}
		}
		// Automatisches Hinsetzen der Fenster fuer die ersten drei Mixe
		if ((mixListe.getSize() <= 3) && (autoPosition == true))
		{
			switch(mixListe.getSize())
			{
				case 1 :
					neuMix.setFensterPosition(new Point(1, 0));
					break;
				case 2 :
					neuMix.setFensterPosition(new Point(1, 273));
					break;
				case 3 :
					neuMix.setFensterPosition(new Point(284, 0));
					break;
			}
		}
		// Ein offener Netzwerkmonitor zeigt die neue Zeile sofort, nicht erst bei der naechsten Sendung
		if ((monitor != null) && (monitor.fenster != null))
			monitor.fenster.repaint();
	}
	/**
	 * Loescht einen Mix im Demonstrator
	 * @param mix
	 */
	public void loescheMix(Mix mix)
	{
		mixListe.removeMix(mix);
	}

	/**
	 * Erzeugt ein neues Netzwerkmonitorfenster fuer den Demonstrator
	 * Wenn Monitorfenster bereits existent wird nicht neu erzeugt, sondern vorhandenes benutzt
	 */
	public void initNetzMonitor()
	{
		if (monitor == null)
		{
			monitor = new NetzwerkMonitor(teilnehmerListe, mixListe, internet, this);
			if (autoPosition == true)
				monitor.setFensterPosition(new Point(40, 522));
		}
	}
	/**
	 * Gibt die Referenz auf das Monitorfenster frei, wenn es existiert
	 */
	public void beendeNetzMonitor()
	{
		// This only drops the reference; the monitor window itself is not disposed here.
		if (monitor != null)
			monitor = null;
	}
	/**
	 * Gibt eine Referenz auf das Monitorfenster des Demonstratorknoten
	 * Bei Monitorfenster, das nicht fuer den Demonstrator existiert, ist die Referenz null
	 * @return monitor
	 */
	public NetzwerkMonitor getMonitor()
	{
		return monitor;
	}
	/**
	 * Erzeugt ein neues Fenster für Angreiferreplay fuer den Demonstrator
	 * Wenn bereits existent wird das vorhandene Fenster benutzt
	 */
	public void initAngreiferReplay()
	{
		if (angreiferReplay == null)
			angreiferReplay = new AngreiferReplay(this, internet, teilnehmerListe);
		// The position is reset even when the replay window already existed, unlike
		// initNetzMonitor, which positions only a newly created window.
		if (autoPosition == true)
			angreiferReplay.setFensterPosition(new Point(284, 274));
	}
	/**
	 * Gibt die Referenz auf den Replay-Angreifer frei, wenn sein Fenster geschlossen wurde
	 */
	public void beendeAngreiferReplay()
	{
		angreiferReplay = null;
	}
	/**
	 * Gibt eine Referenz auf das Angreiferreplayfenster des Demonstrators
	 * Bei Angreiferreplayfenster, das nicht fuer den Demonstrator existiert ist die Referenz null
	 * @return angreiferReplay
	 */
	public AngreiferReplay getAngreiferReplay()
	{
		return angreiferReplay;
	}

	// Spezielle Funktionen
	/**
	 * prueft, ob ein Netzknoten ein Teilnehmer oder Mix ist
	 * @param netzknoten
	 * @return true, wenn Teilnehmer oder Mix
	 */
	public boolean existsNetzknoten(Netzknoten netzknoten)
	{
		// Returns true for any Teilnehmer or Mix, based on type alone, whether or not it is in one
		// of the lists.
		if (netzknoten instanceof Teilnehmer)
		{
			return true;
		}
		if (netzknoten instanceof Mix)
		{
			return true;
		}
		return false;
	}

	/** fuehrt uebersetzung eines Schluessels durch
	 * @param text
	 * @return vollstaendiger uebersetzter Text
	 */
	public String uebersetze(String text)
	{
		// getString throws MissingResourceException for a key that is not in the bundle.
		return messages.getString(text);
	}
	/**
	 * Schliesst und loescht alle Netzknoten und Zusatzfenster und haelt den Pulsgeber an
	 * Beendet das Programm jedoch nicht
	 */
	public void loescheAlles()
	{
		// The timer is stopped first so no pulse reaches nodes while they are being closed and
		// removed.
		setPeriodendauer(0);
		while (mixListe.getSize() > 0)
		{
			// The window is closed before the mix leaves the list and the clock with tschuess;
			// the loop always takes index 0 until the list is empty.
			mixListe.getMixAt(0).schliesseFenster();
			mixListe.getMixAt(0).tschuess();
		}
		// Fresh lists replace the emptied ones, so any object still holding the old list no longer
		// shares it with this demonstrator.
		mixListe = new MixListe();
		while (teilnehmerListe.getSize() > 0)
		{
			teilnehmerListe.getTeilnehmerAt(0).schliesseFenster();
			teilnehmerListe.getTeilnehmerAt(0).tschuess();
		}
		teilnehmerListe = new TeilnehmerListe();
		if (monitor != null)
		{
			monitor.dispose();
			monitor = null;
		}
		if (angreiferReplay != null)
		{
			angreiferReplay.dispose();
			angreiferReplay = null;
		}
	}
	/**
	 * Laedt ein gespeichertes Demonstratorobjekt
	 */
	public void laden()
	{
		File datei = new File("demonstrator.mix");
		// Everything is cleared and the main window closed before reading, so loaded nodes are
		// never mixed with existing ones.
		loescheAlles();
		fenster.fensterSchliessen();
		// Die Datei wird auf jedem Weg geschlossen, auch nach einem Lese- oder Typfehler
		try (FileInputStream dateiStrom = new FileInputStream(datei))
		{
			// The read order here must match the write order in speichern exactly: main window
			// position, mix names then one position per mix, participant names then one position
			// per participant, a flag and optional position for the monitor and for the replay
			// window, then the settings in a fixed sequence. Adding, removing or reordering a
			// field on one side only breaks every saved file.
			ObjectInputStream objektStrom = new ObjectInputStream(new BufferedInputStream(dateiStrom));
			try
			{
				// Position des Hauptfensters
				Point position;
				position = (Point) objektStrom.readObject();
				// A stored position of (0,0) is shifted to x = 1 before use; the same rule is
				// applied to every window position read below.
				if ((position.x == 0) && (position.y == 0))
					position.x = 1;
				Point pos;
				// Erzeugen Mixe
				Vector namenVector = (Vector) objektStrom.readObject();
				for (int i = 0;i < namenVector.size();i++)
				{
					// neuMix appends to mixListe, so after loescheAlles has emptied the list the
					// mix just created sits at index i and getMixAt(i) reaches it.
					neuMix((String) namenVector.elementAt(i));
					// Each mix name is followed by exactly one Point in the stream, so the
					// position must be read inside the loop right after the mix is created.
					pos = (Point) objektStrom.readObject();
					if ((pos.x == 0) && (pos.y == 0))
						pos.x = 1;
					mixListe.getMixAt(i).setFensterPosition(pos);
				}
				// Erzeugen Teilnehmer
				namenVector = (Vector) objektStrom.readObject();
				for (int i = 0;i < namenVector.size();i++)
				{
					// neuTeilnehmer builds the participant but does not add it to teilnehmerListe
					// here; getTeilnehmerAt(i) only finds it if the Teilnehmer constructor
					// registers itself in the list it is given.
					neuTeilnehmer((String) namenVector.elementAt(i));
					pos = (Point) objektStrom.readObject();
					if ((pos.x == 0) && (pos.y == 0))
						pos.x = 1;
					teilnehmerListe.getTeilnehmerAt(i).setFensterPosition(pos);
				}
				// Erzeugen Fenster
				Boolean nochFenster = (Boolean) objektStrom.readObject();
				if (nochFenster.booleanValue() == true)
				{
					initNetzMonitor();
					pos = (Point) objektStrom.readObject();

					if ((pos.x == 0) && (pos.y == 0))
						pos.x = 1;
					monitor.setFensterPosition(pos);
				}
				nochFenster = (Boolean) objektStrom.readObject();
				if (nochFenster.booleanValue() == true)
				{
					initAngreiferReplay();
					pos = (Point) objektStrom.readObject();
					if ((pos.x == 0) && (pos.y == 0))
						pos.x = 1;
					angreiferReplay.setFensterPosition(pos);
				}
				// Einstellen Demonstrator
				setPeriodendauer(((Integer) objektStrom.readObject()).intValue());
				setSchublaenge(((Integer) objektStrom.readObject()).intValue());
				setPoollaenge(((Integer) objektStrom.readObject()).intValue());
				setSichtbarkeit(((Boolean) objektStrom.readObject()).booleanValue());
				// The pulse counter is assigned directly, since it has no setter, and the main
				// window display is not updated here.
				pulsZaehler = ((Integer) objektStrom.readObject()).intValue();
				setDummyMsg(((Boolean) objektStrom.readObject()).booleanValue());
				setDummyMsgMix(((Boolean) objektStrom.readObject()).booleanValue());
				setDummyMsgTeilnehmer(((Boolean) objektStrom.readObject()).booleanValue());
				setDummyMsgMark(((Boolean) objektStrom.readObject()).booleanValue());
				setDummyHaeufigkeit(((Float) objektStrom.readObject()).floatValue());
				setMixModus(((Integer) objektStrom.readObject()).intValue());
				setTNPseudoNachricht(((Boolean) objektStrom.readObject()).booleanValue());
				setPseudoHaeufigkeit(((Float) objektStrom.readObject()).floatValue());
				setPseudoFolgeLaenge(((Integer) objektStrom.readObject()).intValue());
				setPseudoMsgMark(((Boolean) objektStrom.readObject()).booleanValue());
				setWdhFilter(((Boolean) objektStrom.readObject()).booleanValue());
				// Dann Demonstratorfenster neu erzeugen
				macheFenster();
				fenster.setMixNamenCB(mixListe.getSize());
				fenster.setTNNamenCB(teilnehmerListe.getSize());
				fenster.setPosition(position);
			}
			catch(ClassNotFoundException e)
			{
				// A ClassNotFoundException leaves the main window closed, because macheFenster is
				// not reached on this path.
				System.out.println("Klassenfehler: " + e);
			}
		}
		catch(IOException e)
		{
			// On a read failure, for example a missing file, the main window is still rebuilt so
			// the program stays usable, but nodes already restored before the failure remain.
			macheFenster();
			System.out.println("Ladefehler Netzknoten: " + e);
		}
	}
	/**
	 * Speichert das Demonstratorobjekt
	 */
	public void speichern()
	{
		File datei = new File("demonstrator.mix");
		// Die Datei wird auch nach einem Schreibfehler geschlossen
		try (FileOutputStream dateiStrom = new FileOutputStream(datei);
			ObjectOutputStream objektStrom = new ObjectOutputStream(new BufferedOutputStream(dateiStrom)))
		{
			// The stream is written as a fixed sequence of separate objects rather than one object
			// graph; laden reads them back in the same order.
			objektStrom.writeObject(fenster.getPosition());
			System.out.print("Dem " + ((fenster.getPosition()).x) + "");
			System.out.println("  " + ((fenster.getPosition()).y) + "");

			// Speichern Mixe
			objektStrom.writeObject(mixListe.getNamenVector());
			for (int index = 0;index < mixListe.getSize();index++)
			{
				Point position = mixListe.getMixAt(index).getFensterPosition();
				objektStrom.writeObject(position);
				System.out.print("Mix " + ((position).x) + "");
				System.out.println("  " + ((position).y) + "");

			}
			// Speichern Teilnehmer
			objektStrom.writeObject(teilnehmerListe.getNamenVector());
			for (int index = 0;index < teilnehmerListe.getSize();index++)
			{
				Point position = teilnehmerListe.getTeilnehmerAt(index).getFensterPosition();
				objektStrom.writeObject(position);
				System.out.print("TN " + ((position).x) + "");
				System.out.println("  " + ((position).y) + "");
			}
			// Speichern Fenster
			if (monitor == null)
				objektStrom.writeObject(new Boolean(false));
			else
			{
				objektStrom.writeObject(new Boolean(true));
				Point position = monitor.getFensterPosition();
				objektStrom.writeObject(position);
				System.out.print("Mon. " + ((position).x) + "");
				System.out.println("  " + ((position).y) + "");
			}
			if (angreiferReplay == null)
				objektStrom.writeObject(new Boolean(false));
			else
			{
				objektStrom.writeObject(new Boolean(true));
				Point position = angreiferReplay.getFensterPosition();
				objektStrom.writeObject(position);
				System.out.print("Angr. " + ((position).x) + "");
				System.out.println("  " + ((position).y) + "");
			}
			// Speichern Demonstrator
			objektStrom.writeObject(new Integer(periodendauer));
			objektStrom.writeObject(new Integer(schubLaenge));
			objektStrom.writeObject(new Integer(poolLaenge));
			objektStrom.writeObject(new Boolean(sichtbarkeit));
			objektStrom.writeObject(new Integer(pulsZaehler));
			objektStrom.writeObject(new Boolean(dummyMsg));
			objektStrom.writeObject(new Boolean(dummyMsgMix));
			objektStrom.writeObject(new Boolean(dummyMsgTeilnehmer));
			objektStrom.writeObject(new Boolean(markDummyMsg));
			objektStrom.writeObject(new Float(dummyHaeufigkeit));
			objektStrom.writeObject(new Integer(mixModus));
			objektStrom.writeObject(new Boolean(tnPseudoNachricht));
			objektStrom.writeObject(new Float(pseudoHaeufigkeit));
			objektStrom.writeObject(new Integer(pseudoFolgenLaenge));
			objektStrom.writeObject(new Boolean(pseudoMark));
			objektStrom.writeObject(new Boolean(wdhFilter));
			objektStrom.flush();
		}
		catch(IOException e)
		{
			System.out.println("Speicherfehler: " + e);
		}
	}

	/**
	 * Startet den Demonstrator als Anwendung; das erste Argument waehlt die Sprache
	 */
	public static void main(String[] arg)
	{
		String sprache = "de";
		if (arg.length > 0)
		{
			// Only "en" switches the language; any other argument keeps German.
			if (arg[0].compareTo("en") == 0)
			{
				sprache = "en";
			}
		}
		else
			System.out.println("Language as parameter: de=German; en=English. Default: German");
		VelreTec demo = new VelreTec(sprache);
		demo.macheFenster();
	}

	/**
	 * Initialisierung als Applet; liest die Sprache aus dem Parameter "language"
	 */
	public void init()
	{
		isApplet = true;
		String sprache = "de";
		String spr;
		try
		{
			// getParameter can return null when the parameter is absent; the resulting exception
			// is caught and German is kept.
			spr = this.getParameter("language");
			System.out.println(spr.length());
			// Only a two-character code is passed on, and setSprache treats everything except "en"
			// as German.
			if (spr.length() == 2)
				sprache = spr;
		}
		catch(Exception e)
		{
		}
		setSprache(sprache);
		macheFenster();
	}
}

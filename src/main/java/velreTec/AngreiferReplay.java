package velreTec;

import java.awt.Point;
import java.io.Serializable;

/**
 * Ein <b>AngreiferReplay</b> ist ein Lauscher, der einen Teilnehmer angreift, in dem er von ihm
 * gesendete Nachrichten ein zweites (oder n-tes) mal sendet.<br>
 * Der Angreifer hat ein Fenster, in dem er sich generieren, sich konfigurieren, sich loeschen und
 * herumschieben laesst.
 */
public class AngreiferReplay extends Lauscher implements Serializable {
    private static final long serialVersionUID = 1L;
    private AngreiferReplayFenster fenster;
    private TNListeAdapter teilnehmerListeAdapter; // interne Liste der Teilnehmer
    private boolean aktiv = false;          // wenn true, greift er an
    private boolean einmalig = true;        // wenn false, greift er dauerhaft an
    private int angriffsGroesse = 4;        // Anzahl der Flut-Nachrichten in einer Attacke
    private int erfolgteAngriffe = 0;       // Anzahl der erfolgten Angriffe

    /**
     * Der Konstruktor. Uebergeben werden muss mindestens der Mix-Demonstrator, das Netzwerk und die
     * Teilnehmerliste, bevor sich der AngreiferReplay an das Netzwerk anmelden kann.
     *
     * @param chef der Mix-Demonstrator, auf dem der AngreiferReplay laeuft.
     * @param netz das Netzwerk
     * @param tnL eine TeilnehmerListe mit allen verwendeten Teilnehmern
     */
    public AngreiferReplay(final VelreTec chef, final Netzwerk netz, final TeilnehmerListe tnL) {
        // The list, network and boss must be set before anmelden and before the window is built,
        // because both use them right away.
        super();
        teilnehmerListe = tnL;
        teilnehmerListeAdapter = new TNListeAdapter(teilnehmerListe);
        // The adapter is registered with the participant list so the victim combo box follows
        // changes to the list; dispose removes it again.
        teilnehmerListe.addAdapter(teilnehmerListeAdapter);
        internet = netz;
        boss = chef;
        anmelden();
        fenster = new AngreiferReplayFenster(this, boss);
    }

    // Fenster-Methoden

    /**
     * Oeffnet, wie der Name schon sagt, das Fenster des AngreiferReplay, so es denn nicht schon
     * offen ist.
     * {@inheritDoc}
     */
    public void oeffneFenster() {
        if (fenster == null) {
            fenster = new AngreiferReplayFenster(this, boss);
        }
    }

    /**
     * Setzt die Position des Fensters und oeffnet es bei Bedarf. Beim Punkt (-1,-1) wird das
     * Fenster geschlossen.
     * {@inheritDoc}
     */
    public void setFensterPosition(final Point position) {
        // (-1,-1) is the same marker getFensterPosition returns for a closed window, so a saved
        // position can be restored one to one.
        if (position.equals(new Point(-1, -1))) {
            schliesseFenster();
        } else {
            if (fenster == null) {
                oeffneFenster();
            }
            fenster.setPosition(position);
        }
    }

    /**
     * Schliesst, sofern offen, das Fenster (ohne das Objekt zu loeschen!
     */
    public void schliesseFenster() {
        if (fenster != null) {
            fenster.fensterSchliessen();
            fenster = null;
        }
    }

    /**
     * Gibt die aktuelle Position des Fensters zurueck. Ist das Fenster nicht offen, gibt die Funktion
     * einen Einheitspunkt (-1,-1) zurück.
     */
    public Point getFensterPosition() {
        Point unsichtbar = new Point(-1, -1); // Wird benutzt, falls Fenster nicht offen ist
        if (fenster == null) {
            return unsichtbar;
        } else {
            return fenster.getPosition();
        }
    }

    /**
     * Fuehrt alle noetigen Schritte durch, um den Replay-Angreifer aus der Demonstration zu
     * entfernen.
     */
    public void dispose() {
        // Unregistering stops further events; without removeAdapter the list would keep this
        // adapter and keep updating it.
        schliesseFenster();
        abmelden();
        teilnehmerListe.removeAdapter(teilnehmerListeAdapter); // Listener vom TN-Adapter entfernen
    }

    // "Lokale" Methoden zum Zugriff auf Eigenschaften des Angreifers

    /**
     * Der Rueckgabewert zeigt an, ob der Angreifer gerade aktiv ist, d.h. angreift.
     * @return <code>true</code>, wenn der Angreifer aktiv ist, sowie <code>false</code>, wenn er
     *         gerade nichts tut.
     */
    public boolean getAktiv() {
        return this.aktiv;
    }

    /**
     * Setzt den Angreifer auf aktiv oder nicht. Der Angriff beginnt sofort abhaengig von der
     * Konfiguration der restlichen Eigenschaften des Angreifers.
     * @param zustand <code>true</code>, wenn der Angreifer aktiv sein soll, sonst
     *        <code>false</code>.
     */
    public void setAktiv(final boolean zustand) {
        this.aktiv = zustand;
    }

    /**
     * Der Rueckgabewert zeigt an, ob sich der Angreifer nach einem erfolgten Angriff abschalten soll
     * oder nicht.
     * @return <code>true</code>, wenn der Angreifer sich abschaltet, sowie <code>false</code>, wenn
     *         er weiter angreift.
     */
    public boolean getEinmalig() {
        return einmalig;
    }

    /**
     * Setzt den Angreifer auf einmaliges aktiv sein oder nicht. Beim Setzen auf <code>true</code>
     * wird nur der naechste mögliche Angriff durchgefuehrt, danach schaltet sich der Angreifer mit
     * <code>setAktiv(false)</code> ab.
     * @param zustand <code>true</code>, wenn der Angreifer nur einmal angreifen soll, sonst
     *        <code>false</code>.
     */
    public void setEinmalig(final boolean zustand) {
        einmalig = zustand;
    }

    // Methoden zum Auslesen/Ändern von Eigenschaften des AngreiferReplay

    /**
     * Inkrementiert die Anzahl der erfolgten Angriffe. Wird von event() benutzt, wo alle notwendigen
     * Bedingungen geprueft werden.
     */
    public void incErfolgteAngriffe() {
        erfolgteAngriffe++;
        if (fenster != null) {
            fenster.updateWerte();
        }
    }

    /**
     * Setzt die Anzahl der erfolgten Angriffe auf 0.
     */
    public void resetErfolgteAngriffe() {
        erfolgteAngriffe = 0;
        if (fenster != null) {
            fenster.updateWerte();
        }
    }

    /**
     * Gibt die Anzahl der erfolgten Angriffe zurueck.
     *
     * @return die Anzahl der von diesem AngreiferReplay durchgefuehrten Angriffe.
     */
    public int getErfolgteAngriffe() {
        return erfolgteAngriffe;
    }

    /**
     * Gibt die Anzahl der erfolgten Angriffe im String-Format zurueck.
     * @return die Anzahl der erfolgten Angriffe
     */
    public String getErfolgteAngriffeStr() {
        return Integer.toString(erfolgteAngriffe);
    }

    /**
     * Setzt die Anzahl der Nachrichten, die bei einem Angriff geflutet werden sollen. Werte
     * ausserhalb von 1 bis 50 werden auf die Grenzen gesetzt.
     *
     * @param anzahl gewuenschte Anzahl
     */
    public void setAngriffsGroesse(int anzahl) {
        // Clamped to 1 to 50, for example 0 becomes 1 and 80 becomes 50.
        if (anzahl < 1) {
            anzahl = 1;
        }
        if (anzahl > 50) {
            anzahl = 50;
        }
        angriffsGroesse = anzahl;
    }

    /**
     * Gibt die Anzahl der Nachrichten, die bei einem Angriff geflutet werden, zurueck.
     *
     * @return die Anzahl der Flutnachrichten
     */
    public int getAngriffsGroesse() {
        return angriffsGroesse;
    }

    /**
     * Gibt die Anzahl der Nachrichten, die bei einem Angriff geflutet werden, als String zurueck.
     *
     * @return die Anzahl der Flutnachrichten
     */
    public String getAngriffsGroesseStr() {
        return Integer.toString(angriffsGroesse);
    }

    /**
     * Stellt das TeilnehmerListeModel bereit.
     * @return das TeilnehmerListModel
     */
    public TNListeAdapter getTeilnehmerListModel() {
        return teilnehmerListeAdapter;
    }

    // Verhalten des Angreifers

    /**
     * Verhalten bei einer versandten Nachricht. Sieht nach, ob der Absender der ausgewaehlte
     * Teilnehmer ist. Wenn ja, wird die Nachricht so oft erneut versandt, wie die Angriffsgroesse
     * angibt.
     * {@inheritDoc}
     */
    public void event(final Netzknoten absender, final Nachricht n, final Netzknoten empfaenger) {
        // Only messages sent by the victim chosen in the combo box are replayed, and only while
        // active; messages from mixes or other participants pass through untouched.
        if (aktiv && absender instanceof Teilnehmer && absender == teilnehmerListeAdapter.getSelectedTeilnehmer()) {
            // Without unregistering, each replay sent below would call event again on this same
            // object and replay itself without end.
            abmelden(); // Der Replay-Angreifer meldet sich fuer die Replays ab, um diese nicht selbst anzugreifen
            // Sends the same message object again with the same sender and receiver, so with
            // angriffsGroesse 4 the receiver gets it five times in all.
            for (int i = 1; i <= angriffsGroesse; i++) {
                internet.sende(absender, n, empfaenger);
            }
            // Registration must be restored before leaving, or later messages from the victim
            // would go unseen.
            anmelden();
            incErfolgteAngriffe();
            // In one-shot mode the attacker switches itself off after a single attack, and the
            // checkbox in the window is updated to match.
            if (getEinmalig()) {
                setAktiv(false);
                if (fenster != null) {
                    fenster.updateWerte();
                }
            }
        }
    }

}

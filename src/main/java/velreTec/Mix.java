package velreTec;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Random;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Ein Mix (Mix.java) ist ein Netzknoten, der sowohl Eingabepuffer als auch Ausgabepuffer besitzt,
 * in denen die Nachrichten verweilen, bis die zu verschickten PortionGroesse erreicht wurde. <br>
 * Ausserdem generiert der Mix fuer das Netzwerk Dummy-Nachrichten.
 */
public class Mix extends Netzknoten implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Ein <b>InputPuffer</b> ist das, was als Eingabepuffer einen Mix auszeichnet. Es werden alle
     * eingehenden Nachrichten gesammelt und auch sofort in einer JTable dargestellt.
     *
     */
    public class InputPuffer extends MixPuffer {
        private static final long serialVersionUID = 1L;

        private Schub schub;

        /**
         * Der InputPuffer braucht den Zugriff auf den Schub, denn er reicht Nachrichten an den
         * Schub weiter.
         *
         * @param schb der Schub des Mixes.
         */
        public InputPuffer(final Schub schb) {
            super();
            schub = schb;
        }

        /**
         * Diese Methode wird von der Mix-Klasse verwendet, um dem Eingabepuffer neu empfangene
         * Nachrichten hinzuzufuegen. Mit dem Hinzufuegen entsteht ein Event, das die JTable updatet.
         *
         * @param nachricht ein neue in den InputPuffer einzufuegende Nachricht, die durch diese
         *        Methode hineinkommt
         */
        public void insertNachricht(final Nachricht nachricht) {
            boolean wdh = false;
            // With the repeat filter on, a message equal to any buffered one is dropped without
            // notice, which is what stops the replay attack.
            if (boss.getWdhFilter() && nachrVector.size() > 0) {
                for (int i = 0; i < nachrVector.size(); i++) {
                    if (testeWdh(nachricht, nachrVector.elementAt(i))) {
                        wdh = true; // Einmal als Wiederholung erkannt, bleibt wdh true
                    }
                }
            }
            if (!wdh) {
                // New messages go in at index 0, so the oldest is always at the end of the vector.
                nachrVector.insertElementAt(nachricht, 0);
                fireTableDataChanged();  // Verändert nur Darstellung in der JTable
            }
        }

        public Object getElement(final int index) {
            if (nachrVector.size() > index) {
                return nachrVector.elementAt(index);
            } else {
                return null;
            }
        }

        public boolean imPuffer(final Object nachricht) {
            if (nachrVector.size() == 0) {
                return false;
            } else {
                for (int index = 0; index < nachrVector.size(); index++) {
                    if (nachricht.equals(nachrVector.elementAt(index))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Holt Nachrichten aus dem InputPuffer (im Timed Mix die aelteste, im Pool Mix eine
         * zufaellige) und verschiebt sie in den Ausgabepuffer (Schub), bis dieser voll ist.
         */
        public void sendeZumSchub() {
            int nachrIndex = 0;
            int i = 1;  // for-Index
            if (nachrVector.size() >= schub.getSchublaenge()) {
                // At most schubLaenge messages are moved, and nothing is moved until the buffer
                // holds at least that many.
                while (!schub.schubVoll() && i <= schub.getSchublaenge()) {
                    if (boss.getMixModus() != boss.BATCHMODUS)
                    // Pool Mix
                    {
                        // nextFloat is below 1, so the index stays within 0 to size-1.
                        nachrIndex = (int) (generator.nextFloat() * nachrVector.size());
                    } else // Timed Mix
                    {
                        // Timed mix takes the last element, which is the oldest given the insert
                        // at index 0.
                        nachrIndex = nachrVector.size() - 1;
                    }
                    schub.addNachricht(nachrVector.elementAt(nachrIndex));
                    nachrVector.removeElementAt(nachrIndex);
                    i++;
                }
                fireTableDataChanged();  // Verändert nur Darstellung in der JTable
            }
        }

        /**
         * Diese Methode wird von insertNachricht benutzt, um alle ankommenden Nachrichten die
         * bestehenden InputPuffer-Nachrichten auf Wiederholungen zu ueberpruefen und ggf. die letzte
         * anzukommende Nachricht wegzufiltern.<br>
         * Die Machart ist <i>dumm</i>, denn es wird nur ein 1-zu-1-Vergleich von Nachrichten gemacht:
         * MNachrichten werden rekursiv ueber ihre Inhalte verglichen, TNachrichten ueber Text und
         * Empfaenger.
         *
         * @param n1 die zu vergleichende Nachricht, anhand derer geschaut werden soll, ob sie
         *        bereits im Puffer ist.
         * @param n2 eine Nachricht des InputPuffers.
         * @return <code>true</code> wenn die Nachrichten offensichtlich gleich sind, sowie
         *         <code>false</code> wenn nicht.
         */
        public boolean testeWdh(final Nachricht n1, final Nachricht n2) {
            if (n1.getClass() != n2.getClass()) {		// beide echte oder beide (M)msgs
                return false;
            }
            if (n1.getClass() == TNachricht.class) // Beide TNachrichten?
            {
                TNachricht tn1 = (TNachricht) n1;
                TNachricht tn2 = (TNachricht) n2;
                // Receivers are compared by identity and texts by equals; two MNachricht wrappers
                // count as equal only if the TNachricht at the core of both chains does.
                if (tn1.getText().equals(tn2.getText()) && tn1.getEmpfaenger() == tn2.getEmpfaenger()) {
                    return true;
                }
                return false;
            } else // Beide MNachrichten: schaue in Inhalte
            {
                MNachricht mn1 = (MNachricht) n1;
                MNachricht mn2 = (MNachricht) n2;
                // A dummy core never counts as a repeat, so dummies are never filtered.
                if (mn1.getInhalt() == null || mn2.getInhalt() == null) {
                    return false;
                }
                return testeWdh(mn1.getInhalt(), mn2.getInhalt());
            }
        }
    }

    /**
     * Ein <b>Schub</b> ist das, was als Ausgabepuffer einen Mix auszeichnet. Alle ausgehenden
     * Nachrichten sammeln sich in einem Schub, der eine Laenge (schubLaenge) von Nachrichten haben
     * muss, die dieser aufnehmen und "auf einen Schub losschicken" kann.
     *
     */
    public class Schub extends MixPuffer {
        private static final long serialVersionUID = 1L;

        private int schubLaenge;

        /**
         * Der Konstruktor. Mit ihm wird der Schub mit einem Minimum an Nachrichten ausgeruestet, die
         * zu versenden sind.
         *
         * @param laenge die Groesse des Schubs. Sie bestimmt, wieviele Nachrichten im Schub sein
         *        muessen, damit auf die Reise gegangen werden kann.
         */
        public Schub(final int laenge) {
            super();
            schubLaenge = laenge;
        }

        public int getSchublaenge() {
            return schubLaenge;
        }

        public void setSchublaenge(final int laenge) {
            // Values of 0 or below are ignored and the old length stays.
            if (laenge > 0) {
                schubLaenge = laenge;
            }
        }

        /**
         * Diese Methode wird von {@link velreTec.Mix.InputPuffer#sendeZumSchub()} verwendet,
         * um dem Schub neu empfangene Nachrichten hinzuzufuegen. Mit dem Hinzufuegen entsteht ein
         * Event, das die JTable updatet.
         *
         * @param nachricht ein neue in den Schub einzufuegende Nachricht, die durch diese Methode
         *        hineinkommt
         */
        public void addNachricht(final Nachricht nachricht) {
            if (nachrVector.size() == 0) {
                nachrVector.addElement(nachricht);
            } else {
                // Einfuegeposition nach aufsteigendem hashCode suchen
                int index = -1;
                boolean abbruch = false;
                do {
                    index++;
                    if (index == nachrVector.size()) {
                        abbruch = true;
                    }
                    // Equal hash codes go after the existing ones; for example 5 added to 3,5,9 is
                    // placed at index 2, before 9.
                    if (!abbruch && nachricht.hashCode() < nachrVector.elementAt(index).hashCode()) {
                        abbruch = true;
                    }
                } while (!abbruch);

                nachrVector.insertElementAt(nachricht, index);
            }
            fireTableDataChanged();  // Verändert nur Darstellung in der JTable
        }

        /**
         * Ist der Schub voll, das heisst, hat mindestens schublaenge Nachrichten im Inhalt, gibt die
         * Funktion <code>true</code> zurueck, ansonsten <code>false</code>.
         *
         * @return <code>true</code> wenn mix voll, ansonsten <code>false</code>.
         */
        public boolean schubVoll() {
            if (nachrVector.size() >= schubLaenge) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Schickt einen vollen Schub ab.
         *
         * @see #schubVoll()
         */
        public void sendeSchub() {
            Nachricht n;
            while (!nachrVector.isEmpty()) {
                // The batch is sent from the end backwards, highest hashCode first, and every
                // message is sent, even beyond schubLaenge.
                n = nachrVector.elementAt(nachrVector.size() - 1);
                send(n, n.getEmpfaenger());
                nachrVector.removeElementAt(nachrVector.size() - 1);
            }
            fireTableDataChanged();  // Verändert nur Darstellung in der JTable
        }
    }

    /**
     * Die abstrakte Superklasse fuer In- und Outputs des Mixes. Sie beheimatet das Model, das als
     * DatenQuelle fuer die JTable fungiert
     *
     */
    private abstract class MixPuffer extends AbstractTableModel {

        private static final long serialVersionUID = 1L;
        protected Vector<Nachricht> nachrVector = new Vector<Nachricht>();
        private String[] columnNames = new String[3];
        protected Nachricht nachricht;

        /**
         * Der Konstruktor ist hier ziemlich unwichtig, er fuellt ein paar Spaltennamen.<br>
         * Die Methoden kommen mehr oder wenig direkt der AbstractTableModel-Superklasse, da sie nur
         * an vielen Stellen ueberschrieben werden muessen, damit alles stimmt. <br>
         * DESHALB sind die Methoden auch nur hier drin, denn sie gelten auch fuer InputPuffer und
         * Schub.
         */
        public MixPuffer() {
            super();
            // Uses the outer Mix's boss, so the buffers must be created only after boss is set in
            // the Mix constructor.
            columnNames[0] = boss.uebersetze("Nr");
            columnNames[1] = boss.uebersetze("Kennung");
            columnNames[2] = boss.uebersetze("Empfaenger");
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return nachrVector.size();
        }

        public String getColumnName(final int col) {
            return columnNames[col];
        }

        public Object getValueAt(final int row, final int col) {
            switch (col) {
                case 0:
                    return new Integer(row + 1);
                case 1:
                    nachricht = nachrVector.elementAt(row);
                    return nachricht.getKennung();
                default:
                    nachricht = nachrVector.elementAt(row);
                    return nachricht.getEmpfaengerName();
            }
        }

        /*
         * JTable verwendet diese Methode zum Bestimmen des default Renderer und Editors für jede
         * Zelle. Wenn wir diese Methode nicht überschreiben, wäre die Titelspalte (die
         * Nachrichtennummern) als String dargestellt.
         */
        public Class<?> getColumnClass(final int c) {
            // Reads row 0, so this throws when the buffer is empty.
            return getValueAt(0, c).getClass();
        }

        /**
         * Die Fuellstandsanzeigenmethode hat als einzige wirkliche Funktion etwas mit dem Modell zu
         * tun - sie gibt die aktuelle Anzahl der Nachrichten zurück.
         *
         * @return die Anzahl der Nachrichten im Puffer.
         */
        public int getFuellstand() {
            return nachrVector.size();
        }
    }

    private MixFenster fenster = null;
    private Schub outputSchub;
    private InputPuffer inputPuffer;
    /**
     * Messages that came in since the last timer tick do not count toward the fill level, so a
     * message is never passed on in the same tick it arrived.
     */
    private int frischEmpfangen = 0;               	// Anzahl neu eingetroffer Target-MNachrichten
    // Zaehlen, um beim Abschicken von diesen nicht noch andere Nachrichten mitzuhaben
    private Netzwerk internet;
    private Random generator = new Random();
    private AlTimerEvent timerEvent = new AlTimerEvent();

    /**
     * Der Konstruktor. Uebergeben werden muss mindestens der Mix-Demonstrator.
     *
     * @param name der Name des Mixes
     * @param chef der Mix-Demonstrator, auf dem der Mixe laeuft.
     * @param netz das Netzwerk, in dem der Mixe existiert.
     * @param mx die MixListe des aktuellen Mix-Netzwerkes
     * @param sichtbar ob das Fenster des Mixes geoeffnet werden soll
     */
    public Mix(final String name, final VelreTec chef, final Netzwerk netz, final MixListe mx, final boolean sichtbar) {
        super();
        this.setName(name);
        boss = chef;
        mixListe = mx;
        internet = netz;
        this.setSichtbarkeit(sichtbar);
        if (boss.getMixModus() == boss.BATCHMODUS) { // Timed Mix
            outputSchub = new Schub(boss.getSchublaenge());
        } else // Pool Mix
		{
            // A pool mix sends one message per batch; the pool size lies in how full the input
            // buffer must be.
            outputSchub = new Schub(1);
        }
        inputPuffer = new InputPuffer(outputSchub);
        // The timer keeps the mix alive and working until tschuess unregisters it.
        chef.addTimerListener(timerEvent);
        if (sichtbar) {
            fenster = new MixFenster(name, this, chef);
        }
    }

    /**
     * Wenn der Mix explizit entfernt werden soll, <b>MUSS</b> tschuess() aufgerufen werden!
     */
    public void tschuess() {
        boss.loescheMix(this);
        boss.removeTimerListener(timerEvent);
    }

    /**
     * Schließt, sofern offen, das Fenster (ohne das Objekt zu loeschen!
     */
    public void schliesseFenster() {
        if (fenster != null) {
            fenster.fensterSchliessen();
            fenster = null;
        }
    }

    /**
     * Oeffnet, wie der Name schon sagt, das Fenster des Mixes, so es denn noch nicht schon auf ist.
     */
    public void oeffneFenster() {
        if (fenster == null) {
            fenster = new MixFenster(this.getName(), this, boss);
        }
    }

    /**
     * Neuzeichnen des Fensters.
     */
    public void updateFenster() {
        if (fenster != null) {
            fenster.updateFenster();
        }
    }

    /**
     * Gibt die aktuelle Position des Fensters zurueck. Ist das Fenster nicht offen, gibt die Funktion
     * einen Einheitspunkt (-1,-1) zurück.
     */
    public Point getFensterPosition() {
        Point unsichtbar = new Point(-1, -1);   // Wird benutzt, falls Fenster nicht offen ist
        if (fenster == null) {
            return unsichtbar;
        } else {
            return fenster.getPosition();
        }
    }

    /**
     * Setzt die Position des Fensters.
     * @param position Einheitspunkt in Pixeln
     */
    public void setFensterPosition(final Point position) {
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
     * Neue empfangene Nachrichten kommen mit ihrem Inhalt in den InputPuffer. Nachrichten ohne
     * Inhalt (Dummy-Nachrichten am Ende ihres Weges) werden verworfen.
     * {@inheritDoc}
     */
    public void empfangen(final Nachricht nachricht) {
        // Every message reaching a mix must be an MNachricht; any other type throws
        // ClassCastException.
        MNachricht mnr = (MNachricht) nachricht;

        if (mnr.getInhalt() != null) // Dummy Nachricht?
        {
            Nachricht nr = mnr.getInhalt();
            // Nur was der Wiederholungsfilter durchlaesst, zaehlt als neu empfangen
            int vorher = inputPuffer.getFuellstand();
            inputPuffer.insertNachricht(nr);
            frischEmpfangen += inputPuffer.getFuellstand() - vorher;
        }
    }

    public InputPuffer getInputPufferModel() {
        return inputPuffer;
    }

    public Schub getSchubModel() {
        return outputSchub;
    }

    /**
     * @return <b>true</b>, wenn der Eingabepuffer des Mixes faehig ist, Dummys anzulegen, eben wenn
     *         er noch nicht zu voll erscheint (dh der Durchsatz darf ja nicht durch die
     *         Dummy-Last beeinflusst sein).
     */
    public boolean akzeptiereDummies() {
        if (boss.getMixModus() == boss.BATCHMODUS) { // Timed Mix
            // Dummies are refused once the input buffer holds more than one batch (timed) or twice
            // the pool size (pool), so dummies do not crowd out real traffic.
            if (inputPuffer.getFuellstand() > outputSchub.getSchublaenge()) {
                return false;
            }
            return true;
        } else // Pool-Mix
		{
            if (inputPuffer.getFuellstand() > boss.getPoollaenge() * 2) {
                return false;
            }
            return true;
        }
    }

    /**
     * Verschickt eine Nachricht ueber das Netzwerk.
     */
    public void send(final Nachricht n, final Netzknoten nk) {
        internet.sende(this, n, nk); // angemeldete Lauscher bekommen das mit
    }

    public void generiereDummyMsg() {
        MNachricht mixNachricht;
        // Gives 1 or 2 extra layers, so a dummy passes 2 or 3 random mixes before it ends empty.
        int stationen = (int) (generator.nextFloat() * 2) + 1; // 1 oder 2 weitere Huellen
        mixNachricht = new MNachricht(mixListe.getZufallsMix(), null);
        if (boss.getDummyMsgMark()) {
            mixNachricht.setKennung(boss.uebersetze("DUMMY"));
        }
        for (int i = 1; i <= stationen; i++) {
            mixNachricht = new MNachricht(mixListe.getZufallsMix(), mixNachricht);
            if (boss.getDummyMsgMark()) {
                mixNachricht.setKennung(boss.uebersetze("DUMMY"));
            }
        }
        if (akzeptiereDummies()) {
            // A dummy starts as if received, so its outer layer is removed here and only the inner
            // layers travel on.
            empfangen(mixNachricht);
        }
    }

    /**
     * Der Listener des TimerEvents. Nimmt am Lebenszyklus des Mixes massiv teil. Behandelt generelle
     * Vorgaenge, wie das Erzeugen von Dummy-Nachrichten und das Hinzufuegen von Nachrichten zum Pool.
     */
    public class AlTimerEvent implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            if (boss.getDummyMsg() && boss.getDummyMsgMix()) {
                if (generator.nextFloat() < boss.getDummyHaeufigkeit()) {
                    generiereDummyMsg(); // durch Wahrscheinlichkeit gesteuert
                }
            }

            if (boss.getMixModus() == boss.BATCHMODUS) { // Timed Mix
                // The batch length is set again on every tick so changes to the mode or length
                // take effect without rebuilding the mix.
                outputSchub.setSchublaenge(boss.getSchublaenge());
            } else {
                outputSchub.setSchublaenge(1);
            }

            // A full batch goes out first; only on a tick without sending is the input buffer
            // allowed to refill the batch.
            if (outputSchub.schubVoll()) { // Ein voller Schub wird abgeschickt
                outputSchub.sendeSchub(); // Pool oder Timed Mix
            } else {
                if (boss.getMixModus() == boss.BATCHMODUS) { // Timed Mix
                    // Example: 5 buffered, 2 fresh, length 3 gives 5-2=3, which is enough, so a
                    // batch is formed.
                    if (inputPuffer.getFuellstand() - frischEmpfangen >= outputSchub.getSchublaenge()) {
                        inputPuffer.sendeZumSchub();
                    }
                }
                if (boss.getMixModus() == boss.POOLMODUS) { // Pool Mix
                    if (inputPuffer.getFuellstand() - frischEmpfangen >= boss.getPoollaenge()) {
                        inputPuffer.sendeZumSchub();
                    }
                }
            }
            // Reset on every tick, whether or not anything moved.
            frischEmpfangen = 0; // nachdem sich ein Mix (theoretisch) so um die Vermischung gekuemmert hat, gibt es keine neu empfangenen mehr
        }
    }
}

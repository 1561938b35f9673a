package velreTec;

/**
 * Eine MNachricht ist eine Nachricht, die zwischen Mixen verschickt wird.<br>
 * Wichtig: MNachrichten haben als Inhalt immer einen Verweis auf eine andere Nachricht oder
 * null-Pointer.
 */
public class MNachricht extends Nachricht {
    private static final long serialVersionUID = 1L;
    private Nachricht inhalt;

    /**
     * Der Konstruktor. Uebergeben werden muss der Inhalt und der Empfaenger der zu verpacketen
     * Nachricht.
     *
     * @param mix der Mix, an den diese Nachricht geht
     * @param nr die zu verpackende Nachricht
     */
    public MNachricht(final Netzknoten mix, final Nachricht nr) {
        super();
        super.setEmpfaenger(mix);
        inhalt = nr;
        // The label starts empty; dummies may be given a label later with setKennung.
        super.setKennung("");
    }

    /**
     * Gibt den Inhalt dieser Nachricht zurueck. Dabei kann es sich um eine MNachricht handeln (wird
     * bei der Mehrfachverschluesselung erstellt) oder auch eine TNachricht (das Ende der Kette).
     * @return eine verpackte Nachricht
     */
    public Nachricht getInhalt() {
        return inhalt;
    }

    /**
     * Setzt den Inhalt der MNachricht.
     *
     * @param nr diese Nachricht wird neuer "Inhalt" des MSgs.
     */
    public void setInhalt(final Nachricht nr) {
        inhalt = nr;
    }
}

package velreTec;

import java.awt.Point;
import java.io.Serializable;

/**
 * Ein Lauscher ist ein Objekt, das, nachdem es sich am Netzwerk angemeldet hat, ein Fenster oeffnet
 * oder nicht. Der Lauscher wird bei jedem versandten Datenpacket benachrichtigt (event() wird
 * aufgerufen). Das Model des Lauschers ist ein Adapter zur Teilnehmerliste.
 */
public abstract class Lauscher implements Serializable {
    private static final long serialVersionUID = 1L;

    TeilnehmerListe teilnehmerListe;

    MixListe mixListe;

    VelreTec boss;

    Netzwerk internet;

    AbstraktFenster fenster;

    // Wenn der Lauscher sich an das Netzwerk anmeldet, wird an irgendeiner Stelle event(...)
    // aufgerufen

    /**
     * Der Lauscher meldet sich am Netzwerk an.
     */
    public void anmelden() {
        // Once registered, the network calls event for every message it sends.
        internet.addLauscher(this);
    }

    /**
     * Der Lauscher meldet sich am Netzwerk ab.
     */
    public void abmelden() {
        internet.removeLauscher(this);
    }

    // Implementierung des Lauscher-Interfaces, benutzt vom Netzwerk zur Benachrichtigung der
    // Lauscher
    public abstract void event(Netzknoten absender, Nachricht nachricht, Netzknoten empfaenger);

    // Fenster-Methoden

    /**
     * Gibt ein Listener den Befehl, sein Fenster zu oeffnen. Muss bei Bedarf geprueft werden, ob
     * schon offen...
     */
    public abstract void oeffneFenster();

    public abstract void setFensterPosition(Point punkt);

    public abstract void dispose();
}

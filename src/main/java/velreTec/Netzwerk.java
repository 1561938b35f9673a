package velreTec;

import java.io.Serializable;
import java.util.Vector;

/**
 * Netzwerk stellt Nachrichten zu und benachrichtigt dabei alle angemeldeten Lauscher
 */
public class Netzwerk implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Vektor der angemeldeten Lauscher
	 */
	private Vector<Lauscher> lauscher = new Vector<Lauscher>() ;
	private VelreTec boss ;
	
    /**
     * Netzwerk Konstruktor
     * @param chef - VelreTec  - aktueller Chef
     */	
	public Netzwerk(VelreTec chef) {
		boss = chef ;
	}

	public void sende(Netzknoten absender, Nachricht nachricht, Netzknoten empfaenger) {
		// Messages to a node unknown to the boss are dropped silently and no listener is notified.
		if (boss.existsNetzknoten(empfaenger)) {
			empfaenger.empfangen(nachricht) ;
			// Listeners are notified after delivery, in registration order, with sender, message
			// and recipient. A copy is walked, so a listener that unregisters and registers again
			// inside event (the replay attacker) neither hears the sending twice nor makes another
			// listener miss it.
			for (Lauscher hacker : new Vector<Lauscher>(lauscher)) {
				hacker.event(absender, nachricht, empfaenger) ;
			}
		}
	}
	
	/**
	 * Fuegt einen Lauscher hinzu
	 * @param lauschObjekt - ! hinzuzufuegender Lauscher
	 */
	public void addLauscher(Lauscher lauschObjekt) {
		lauscher.addElement(lauschObjekt) ;
	}

	public void removeLauscher(Lauscher lauschObjekt) {
		lauscher.removeElement(lauschObjekt) ;
	}
	
}

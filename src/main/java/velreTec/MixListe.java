package velreTec;

import java.io.Serializable;
import java.util.Random;
import java.util.Vector;

/**
 * MixListe enthaelt alle Mixe, den Vector ihrer Namen und alle MixListeAdapter
 */
public class MixListe implements Serializable {
	private static final long serialVersionUID = 1L;
	private Random generator ;
	/**
	 * mixVector and mixNamenVector are kept in parallel: index i of one belongs to index i of the
	 * other, which MixListeAdapter relies on when it maps a selected name position to a mix.
	 */
	public Vector<Mix> mixVector = new Vector<Mix>() ;
	public Vector<MixListeAdapter> mixAdapterVector = new Vector<MixListeAdapter>() ;
	public Vector<String> mixNamenVector = new Vector<String>() ;
	/**
	 * MixListe Konstruktor
	 */
	public MixListe() {
		generator = new Random() ;
	}
	/**
	 * fuegt MixZeug hinzu: Namensvector und vektor der Mixe werden erweitert; alle ListenAdapter werden angesprochen
	 * @param mix Mix, das hinzugefuegt werden soll
	 */
	public void addMix(Mix mix) {
		MixListeAdapter la ;
		// Mix und seinen Namen an die Vectoren anhaengen
		mixVector.addElement(mix) ;	
		mixNamenVector.addElement(mix.getName()) ;
		
		
		// Alle Adapter den Container neu einlesen lassen.
		for (int index=0; index<mixAdapterVector.size(); index++) {
			la = mixAdapterVector.elementAt(index) ;
			la.addMix(mix) ;
		}
	}

	public void removeMix(Mix mix) {
		MixListeAdapter la ;
		// Mix und seinen Namen aus den Vectoren loeschen; der Name an der Stelle des Mixes, denn
		// Namen koennen mehrfach vorkommen
		int stelle = mixVector.indexOf(mix) ;
		if (mixVector.removeElement(mix))
			mixNamenVector.removeElementAt(stelle) ;

		// Alle Adapter den Container neu einlesen lassen.
		for (int index=0; index<mixAdapterVector.size(); index++) {
			la = mixAdapterVector.elementAt(index) ;
			la.removeMix(mix) ;
		}
	}

	public void addAdapter(MixListeAdapter adapter) {
		mixAdapterVector.addElement(adapter) ;
	}

	public void removeAdapter(MixListeAdapter adapter) {
		mixAdapterVector.removeElement(adapter) ;
	}

    /**
     * Gibt ein Zufall Mix zurueck
     * @return Mix ! Zufalls-Mix aus MixVector
     */
	public Mix getZufallsMix() {
		// Returns null for an empty list; callers must check for it.
		if (mixVector.size() > 0) {
		    // Zufallswert aus 0..1 auf die Anzahl der Mixe skaliert
			int nummer = (int)(generator.nextFloat() * mixVector.size()) ;
			return mixVector.elementAt(nummer) ;
		}
		else {
			return null ;
		}
	}

	public Mix getMixAt(int index) {
		return mixVector.elementAt(index) ;
	}

	/**
	 * gibt Position des 'Mix' im Mix-Vector zurueck
	 * @param mix - ! Mix
	 * @return int - ! Position des 'Mix' im Mix-Vector
	 */
	public int getIndexOf(Object mix) {
		// Uses the last occurrence, so a mix added twice reports its later position; -1 if absent.
		return mixVector.lastIndexOf(mix) ;
	}

	/**
	 * gibt Anzahl der Mixe in der Mix-Liste zurueck
	 * @return int - ! Anzahl der Mixe in der Mix-Liste
	 */
	public int getSize() {
		return mixVector.size() ;
	}

	/**
	 * getMethode fuer Namensvektor
	 * @return Vector<String> , der Namensvektor!
	 */
	public Vector<String> getNamenVector() {
		return mixNamenVector ;
	}
}

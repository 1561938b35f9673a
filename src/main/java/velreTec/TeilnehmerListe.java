package velreTec;

import java.io.Serializable;
import java.util.Random;
import java.util.Vector;

/**
 * Klasse. Eine Liste von Teilnehmern mit ihren Namen und ListAdaptern.
 *
 */
public class TeilnehmerListe implements Serializable {

    private static final long serialVersionUID = 1L;

    // Definition der Listen
    public Vector<Teilnehmer> teilnehmerVector = new Vector<Teilnehmer>();
    public Vector<TNListeAdapter> teilnehmerAdapterVector = new Vector<TNListeAdapter>();
    public Vector<String> teilnehmerNamenVector = new Vector<String>();

    private Random generator = new Random();

    // Konstruktoren------------------------------------------------------
    public TeilnehmerListe(){
    	super();
    }

    // Eintragen eines neuen Teilnehmers-----------------------------------------
    public void addTeilnehmer(Teilnehmer teilnehmer){

		// Teilnehmer and name vectors are kept parallel: index i of one belongs to index i of the
		// other, which TNListeAdapter relies on when it maps a selected name to a participant.
		teilnehmerVector.addElement(teilnehmer);
		teilnehmerNamenVector.addElement(teilnehmer.getName());
		
		// The new participant's adapter is added first, so the loop also notifies the newcomer
		// about itself.
		teilnehmerAdapterVector.addElement(teilnehmer.getTNAdapter()); 
		for(int index = 0; index < teilnehmerAdapterVector.size(); index++){
		    TNListeAdapter la = teilnehmerAdapterVector.elementAt(index);
		    la.addTeilnehmer(teilnehmer);
		}
    }

    // Entfernen eines Teilnehmers-----------------------------------------------
    // Ist der Teilnehmer nicht mehr da, wird auch sein ListAdapter entfernt,
    // ausserdem signalisiert man den anderen Adaptern, das der Teilnehmer
    // nicht mehr erreichbar ist.
    public void removeTeilnehmer(Teilnehmer teilnehmer)	{
		// Der Name an der Stelle des Teilnehmers, denn Namen koennen mehrfach vorkommen
		int stelle = teilnehmerVector.indexOf(teilnehmer);
		if (teilnehmerVector.removeElement(teilnehmer))
			teilnehmerNamenVector.removeElementAt(stelle);
		
		// The leaving participant's adapter is removed before the loop and therefore gets no
		// removal notice.
		teilnehmerAdapterVector.removeElement(teilnehmer.getTNAdapter());
		for(int index = 0; index < teilnehmerAdapterVector.size(); index++) {
		    TNListeAdapter la = teilnehmerAdapterVector.elementAt(index);
		    la.removeTeilnehmer(teilnehmer);
		}
    }

    // Adapter fuer die TeilnehmerListe------------------------------------------
    public void addAdapter(TNListeAdapter adapter) {
		teilnehmerAdapterVector.addElement(adapter);
    }

    public void removeAdapter(TNListeAdapter adapter)
    {
		teilnehmerAdapterVector.removeElement(adapter);
    }

    // Zugriff auf Teilnehmer----------------------------------------------------
    // Index ist die Position des Teilnehmers im teilnehmerVector
    public Teilnehmer getTeilnehmerAt(int index) {
    	return(teilnehmerVector.elementAt(index));
    }

    public int getIndexOf(Object teilnehmer) {
      // lastIndexOf gives the latest position if the same participant was added twice; -1 when
      // absent.
      return(teilnehmerVector.lastIndexOf(teilnehmer));
    }

    public int getSize() {
     	return(teilnehmerVector.size());
    }


    // Liefert einen zufaelligen Teilnehmer, bei leerer Liste null
    public Teilnehmer getZufallsTN(){

	if (teilnehmerVector.size() > 0){
	    // nextFloat is below 1.0, so the index stays in range; e.g. 0.7 with 3 participants gives
	    // 2.
	    int nummer = (int)( generator.nextFloat()*teilnehmerVector.size());
	    return teilnehmerVector.elementAt(nummer);
	}
	else return null;
    }

    public Vector<String> getNamenVector() {
    	// Returns the live vector, not a copy, so callers see and can change the stored names.
    	return (teilnehmerNamenVector);
    }
} // class TeilnehmerListe

package velreTec;

import java.io.Serializable;

/**
 * abstrakte Klasse fuer die Objekte des Netzes
 */
public abstract class Netzknoten implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String name ;
	protected VelreTec boss ;
	
	/**
	 * Controls whether the node is shown; it has no effect on delivery here.
	 */
	protected boolean sichtbar ;

	//Teilnehmer und Mix
	protected TeilnehmerListe teilnehmerListe ;
	protected MixListe mixListe ;
	protected TNListeAdapter teilnehmerListeAdapter ;
	protected MixListeAdapter mixListeAdapter ;

	
	public boolean getSichtbarkeit() {
		return sichtbar ;
	}
	
	public void setName(String text) {
		name = text ;
	}
	
	public String getName() {return name;}

	public void setSichtbarkeit(boolean sicht) {
		sichtbar = sicht ;
	}
	
/**
 * Aussenansicht des Netzknotens bei Empfang einer Nachricht
 * @param nachricht zugestellte nachricht  
 */	
public abstract void empfangen(Nachricht nachricht) ;
	
	public abstract void schliesseFenster() ;
}

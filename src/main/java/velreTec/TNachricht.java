package velreTec;

/**
 * Ist eine Nachricht, die von einem Teilnehmer abgeschickt und empfangen werden kann.
 */
public class TNachricht extends Nachricht {

	private static final long serialVersionUID = 1L;

	// Attribute
    
    private String text;         // Der Text, der verschickt oder verarbeitet wird

    // Konstruktor
    
    public TNachricht(Netzknoten tn, String txt){
        // Benutzt die Variablen in der Oberklasse "Nachricht"
        super.setEmpfaenger(tn);
        // Starts with an empty identifier; senders set their own afterwards.
        super.setKennung("");
        this.text=txt;
    } // Ende #Konstruktor#

    // Methoden
    
    public String getText() { return text; }
    
    public void setText(String txt) { text=txt; }
    
} // Ende #TNachricht#

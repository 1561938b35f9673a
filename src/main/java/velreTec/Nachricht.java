/*
 * Abstract serializable message base holding an identifier string and a recipient node;
 * getEmpfaengerName reads the recipient's name, so setEmpfaenger must have been called first.
 */
package velreTec;

import java.io.Serializable;

public abstract class Nachricht implements Serializable {
	private static final long serialVersionUID = 1L;
	private String kennung ;
	private Netzknoten empfaenger ;
	public Nachricht() {
        super();
    }	
	public void setKennung(String ken) {
		kennung = ken ;
	}
	public String getKennung() {
		return kennung ;
	}
	public Netzknoten getEmpfaenger() {
		return empfaenger ;
	}
	public String getEmpfaengerName() {
		return empfaenger.getName() ;
	}
	public void setEmpfaenger(Netzknoten tn) {
		empfaenger = tn ;
	}

}

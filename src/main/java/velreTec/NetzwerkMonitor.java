/*
 * Records each delivery reported by the network as a sender/recipient pair and keeps recent pulses
 * for drawing in a monitor window. event wraps the pair in a Sendung and passes it to the Oszi,
 * which groups deliveries by the pulse number taken from boss and holds at most osziGroesse
 * pulses, the newest in the last slot. The window can be closed and reopened: fenster is null
 * while closed, and the point (-1,-1) stands for that state.
 */
package velreTec;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

/**
 * NetzwerkMonitor (extends Lauscher) fuehrt dem Benutzer den Netzwerkverkehr vor Augen
 */
class NetzwerkMonitor extends Lauscher {
	
    private static final long serialVersionUID = 1L;
    Oszi osziSpeicher ;
    int osziGroesse = 100 ;
    NetzwerkMonitorFenster fenster ;
    VelreTec boss ;
	
	/**
     * NetzwerkMonitor Konstruktor, legt Oszi an
     * @param tnL -TeilnehmerListe - 
     * @param mixL - MixListe -
     * @param netz - Netzwerk
     * @param chef - VelreTec - aktueller Chef
     */
    public NetzwerkMonitor(
        TeilnehmerListe tnL,
        MixListe mixL,
        Netzwerk netz,
        VelreTec chef) {
        teilnehmerListe = tnL;
        mixListe = mixL;
        osziSpeicher = new Oszi(osziGroesse);
        internet = netz;
        boss = chef;
        fenster =
            new NetzwerkMonitorFenster(this, teilnehmerListe, mixListe,boss);
        anmelden();
    }

	/**
	 * Oeffnet ein Netzmonitor Fenster, falls keines offen ist
	 */
	public void oeffneFenster() {
		if (fenster == null) {
            fenster = new NetzwerkMonitorFenster(this, teilnehmerListe, mixListe,boss) ;
		}
	}

	public void dispose() {
		schliesseFenster() ;
		abmelden() ;
	}

	/**
	 * setzt ein Fenster
	 * @param position - Point - Fensterposition
	 */
	public void setFensterPosition(Point position) {
		// (-1,-1) is what getFensterPosition returns while closed, so passing a stored position
		// back restores the closed state instead of opening a window.
		if (position.equals(new Point(-1,-1))) {
			schliesseFenster() ;			
		} else {
			if (fenster == null) {
				oeffneFenster() ;
			}
			fenster.setPosition(position) ;
		}
	}

	/**
	 * schliesst ein Fenster
	 */
	public void schliesseFenster() {
		if (fenster != null) {
			fenster.fensterSchliessen() ;
			fenster = null ;
		}
	}

	/**
	 * gibt die aktuelle Fensterposition zurueck
	 * @return Point- ! Fensterposition
	 */
	public Point getFensterPosition() {
		Point unsichtbar = new Point(-1,-1) ;
		if (fenster == null) {
			return unsichtbar ; 
		} else {
			return fenster.getPosition() ;
		}
	}
	
	public void clearMonitor() {
		osziSpeicher.clear() ;
	}

	/**
	 * beendet den NetzMonitor
	 */
	public void beendeMonitor() {
		schliesseFenster();
		boss.beendeNetzMonitor();
	}

	/**
	 * nimmt eine Sendung im Netzwerk auf und zeichnet den Monitor neu
	 */
	public void event(
		Netzknoten absender,
		Nachricht nachricht,
		Netzknoten empfaenger) {
		Sendung s = new Sendung(absender, empfaenger);
		osziSpeicher.putSendung(s);
		// Deliveries are recorded even while the window is closed; only the repaint is skipped.
		if (fenster != null) {
			fenster.repaint() ;
		}
	}
			
	class Sendung {
		// Attribute
		private Netzknoten absender;
		private Netzknoten empfaenger;

		// Konstruktor
		public Sendung(Netzknoten abs, Netzknoten empf) {
			absender = abs;
			empfaenger = empf;
		}

		public Netzknoten getEmpfaenger() {
			return empfaenger;
		}

		/**
		 * Participants take the upper rows and mixes follow below them; e.g. with zeilenAbstand 10
		 * and 3 participants, the mix at index 2 gives 2*10 + 3*10 + 5 = 55. Reads fenster, so it
		 * needs an open window.
		 */
		public int getYPos() {
			int yPos;
			if (absender instanceof Teilnehmer) {
				yPos = teilnehmerListe.getIndexOf(absender);
				yPos = yPos * fenster.zeilenAbstand;
			} else {
				yPos = mixListe.getIndexOf(absender);
				yPos = yPos * fenster.zeilenAbstand;
				yPos = yPos + teilnehmerListe.getSize() * fenster.zeilenAbstand;
			}
			yPos = yPos + 5;
			return yPos;
		}

		/**
		 * The colour depends on the recipient's type and its index in its own list.
		 */
		public Color getFarbe() {
			Color farbe;
			if (empfaenger instanceof Teilnehmer) {
				farbe =
					fenster.getTNFarbe(teilnehmerListe.getIndexOf(empfaenger));
			} else {
				farbe = fenster.getMixFarbe(mixListe.getIndexOf(empfaenger));
			}
			return farbe;
		}

		public int getTyp() {
			// 0=TN 1=Mix
			if (empfaenger instanceof Teilnehmer) {
				return 0;
			} else {
				return 1;
			}
		}
		public Netzknoten getAbsender() {
			return absender;
		}
	}

	/**
	 * Slot groesse-1 holds the current pulse; older pulses move toward index 0, where the oldest
	 * drops out.
	 */
	class Oszi {

		// Attribute
		private OsziPuls[] pulse;
		private int groesse;
		private int pulsNummer;

		// Konstruktor
		public Oszi(int gr) {
			groesse = gr;
			pulse = new OsziPuls[groesse];
			clear();
		}

		// Methoden
		public void clear() {
			for (int i = 0; i < groesse; i++) {
				pulse[i] = null;
			}
		}

		public int getAktuellePulsNummer() {
			// Returns -1 while nothing has been recorded since construction or the last clear.
			if (pulse[groesse - 1] == null) {
				return -1;
			} else {
				return pulse[groesse - 1].getNummer();
			}
		}
		public int getGroesse() {
			return groesse;
		}
		public int getAktuelleMaxPos() {
			if (pulse[groesse - 1] == null) {
				return -1;
			} else {
				return pulse[groesse - 1].getMaxPos();
			}
		}
		public OsziPuls getPuls(int index) {
			if (index >= 0 && index < groesse) {
				return pulse[index];
			} else {
				return null;
			}
		}

		public void putSendung(Sendung s) {
			pulsNummer = boss.getPulsNummer();
			// A new pulse number shifts every slot one place left, discarding pulse[0], and opens
			// a new pulse in the last slot; the same number adds to the current pulse. E.g. with
			// size 3, [a,b,c] plus a new number d becomes [b,c,d].
			if (pulsNummer != getAktuellePulsNummer()) {
				for (int i = 1; i < groesse; i++)
					pulse[i - 1] = pulse[i];
				pulse[groesse - 1] = new OsziPuls(pulsNummer);
			}
			pulse[groesse - 1].putSendung(s);
		}

	}
	class OsziPuls {
		// Attribute
		private Vector<Sendung> inhalt = new Vector<Sendung>();
		private int nummer;
		private int maxVorkommen = 0;

		// Konstruktor
		public OsziPuls(int nr) {
			nummer = nr;
		}
		public int getGroesse() {
			return inhalt.size();
		}
		public void putSendung(Sendung s) {
			int vorkommen = 0;
			inhalt.addElement(s);
			vorkommen = getSendungPos(inhalt.size() - 1);
			if (vorkommen > maxVorkommen)
				maxVorkommen = vorkommen;
		}

		public int getMaxPos() {
			return maxVorkommen;
		}

		public Sendung getSendung(int index) {
			if (index >= 0 && index < inhalt.size()) {
				return inhalt.elementAt(index);
			} else {
				return null;
			}
		}
		/**
		 * Counts, starting at 1, the deliveries up to and including index that share this sender
		 * by identity; senders A,B,A give 1,1,2. Returns -1 for an index out of range.
		 */
		public int getSendungPos(int index) {
			int pos = 1;
			if (index >= 0 && index < inhalt.size()) {
				Sendung s = inhalt.elementAt(index);
				Sendung si;
				for (int i = 0; i < index; i++) {
					si = inhalt.elementAt(i);
					if (s.getAbsender() == si.getAbsender()) {
						pos++;
					}
				}
				return pos;
			} else {
				return -1;
			}
		}
		public int getNummer() {
			return nummer;
		}
	}

}

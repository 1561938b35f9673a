package velreTec;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Random;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Repr&auml;sentiert einen Teilnehmer im Netzwerk.
 */
public class Teilnehmer extends Netzknoten implements Serializable{

	private static final long serialVersionUID = 1L;

	// Attribute
	
    private Teilnehmer empfaenger; // Enthaelt den Empfaenger der Nachricht
    
    private TeilnehmerFenster fenster=null; // Das Fenster eines Teilnehmers
    
    protected TNMixPfad mixFolge;        // Enthaelt die Folge der zu durchlaufenden Stationen
    
    protected TNEmpfangListeModel empfangListe;  // Enthaelt die im Fenster angezeigten Nachrichten
                                                
    private Random generator=new Random(); 
    
    private Netzwerk internet;   // Globale Verbindung zum Internet
    
    private AlTimerEvent timerEvent = new AlTimerEvent();
    /**
     * Received texts beginning with these five characters count as pseudo messages and are not
     * shown.
     */
    private final String pseudoText="3xx&*"; // String, der anzeigt, dass eine Nachricht eine Pseudo-M ist
    
    // Konstruktor
    
    public Teilnehmer(String name, VelreTec chef, Netzwerk netz, 
            TeilnehmerListe tnL, MixListe mL, boolean sichtbar) {
        // Oeffnet das TN-Fenster, initialisiert die Attribute
        super();
        
        boss=chef;
        
        // Initialisiere die Modelle der TN- und Mixinformationen
        empfangListe=new TNEmpfangListeModel();
        mixFolge=new TNMixPfad();    // Tabellenmodell (Inner-Class) der Mixfolge

        setName(name);
        setSichtbarkeit(sichtbar);
        
        // Uebernimm die TN- und Mix-Tabellen von der globalen Datenbank 
        teilnehmerListe=tnL;
        // Setze den Adapter der zentralen Datenbank "TeilnehmerListe"
        teilnehmerListeAdapter=new TNListeAdapter(teilnehmerListe);
        // Registering in the shared list happens before the window is created, so the window
        // already sees this participant.
        teilnehmerListe.addTeilnehmer(this);
        
        mixListe=mL;
        mixListeAdapter=new MixListeAdapter(mixListe);
        mixListe.addAdapter(mixListeAdapter);
        
        // Stellt die Verbindung mit der globalen Internet-Klasse her
        internet=netz;
        
        // The timer drives the random generation of dummy and pseudo messages; tschuess must
        // remove this listener again.
        chef.addTimerListener(timerEvent);
        
        if (sichtbar) fenster=new TeilnehmerFenster(name, this, chef);
        
    } // Ende #Konstruktor#

    // Methoden

    public void tschuess(){
        
    	// Undoes the registrations from the constructor: timer, mix adapter and participant list.
    	boss.loescheTeilnehmer(this);
    	boss.removeTimerListener(timerEvent);
        mixListe.removeAdapter(mixListeAdapter);
        teilnehmerListe.removeTeilnehmer(this);
        
    } // Ende #tschuess#
    
    /**
     * Entfernt Fenster
     */
    public void schliesseFenster(){
        if (fenster!=null) {
            fenster.fensterSchliessen();
            fenster=null;
        }
    } // Ende #schliesseFenster#
    
    public void oeffneFenster() {
        if (fenster==null) fenster=new TeilnehmerFenster(getName(), this, boss);
    } //Ende #oeffneFenster#
    
    public void updateFenster() { if (fenster!=null) fenster.updateFenster(); }
    
    /**
     * Liefert die Position des Fensters bzw. (-1|-1) falls es nicht besteht
     */    
    public Point getFensterPosition() { 
        Point unsichtbar=new Point(-1, -1);
        if (fenster==null) return unsichtbar;
        else return fenster.getPosition(); 
    } // Ende #getFensterPosition#
        
    /**
     * Verschiebt bzw. schlie&szlig;t das Fenster
     */    
    public void setFensterPosition(Point position) { 
        // The point (-1|-1) means no window, matching what getFensterPosition returns.
        if (position.equals(new Point (-1, -1))) schliesseFenster();
        else {
            if (fenster==null) oeffneFenster();
                fenster.setPosition(position);
        }
    } // Ende #setFensterPosition#

    public TNListeAdapter getTNAdapter() { return teilnehmerListeAdapter; }

    /**Ist Methode der Variablen mixFolge des Teilnehmers.<BR>
     * F&uuml;gt der Mixfolge einen weiteren Mix hinzu.
     * @param mix der hinzugef&uuml;gte Mix.
     */
    public void addMixInPfad(Mix mix) { 
        if (mix!=null) mixFolge.neuenMixEintragen(mix);
    }
    
    public void clearMixPfad() { mixFolge.removeAllElements(); }
    
    public void clearEmpfangsListe() { empfangListe.removeAllNachrichten(); }
    
    /**Gibt den Teilnehmernamen bekannt.
     * @return Namen des Teilnehmers.
     */
    public String getName() { return name; }
    
    public TNListeAdapter getTeilnehmerListModel() { return teilnehmerListeAdapter; }
    
    public MixListeAdapter getMixListModel() { return mixListeAdapter; }
    
    public TNMixPfad getMixPfadModel() { return mixFolge; }
    
    public TNEmpfangListeModel getEmpfangListeModel() { return empfangListe; }
    
    /**
     * Tr&auml;gt eine empfangene Nachricht in die Empfangsliste ein, sofern sie keine
     * Pseudonachricht ist.
     * @param nachricht die empfangene Nachricht
     */
    public void empfangen(Nachricht nachricht) { 
        
        // Expects a TNachricht; any other message type throws a ClassCastException.
        TNachricht nr=(TNachricht)nachricht;
        // Texts of five characters or more are checked against the pseudo marker; shorter ones
        // cannot carry it and are always kept.
        if (nr.getText().length()>4) {
            if (nr.getText().substring(0,5).compareTo(pseudoText)!=0) 
                empfangListe.addNachricht(nachricht);
        }
        else empfangListe.addNachricht(nachricht); 
        
    } // Ende #empfangen#
    
    /**
     * Sendet den Text aus dem Fenster an den ausgew&auml;hlten Teilnehmer, bei gesetzter
     * Mixfolge verschachtelt &uuml;ber die Mixe des Pfades.
     */
    public void senden() {
        
        // May be null if nothing is selected; the message then has no receiver.
        empfaenger=teilnehmerListeAdapter.getSelectedTeilnehmer();
        // Erzeuge eine TNachricht
        TNachricht tnachricht = new TNachricht(empfaenger, fenster.getText());
        // Kennzeichne die Nachricht mit der Betreffzeile
        tnachricht.setKennung(fenster.getKennung());
        // The path is wrapped from the innermost layer outwards: the last mix wraps the plain
        // message and the first mix ends up as the outermost layer, so it is the first receiver.
        if (mixFolge.getPfadLaenge()!=0) {
            int index=mixFolge.getPfadLaenge()-1;
            MNachricht mixNachricht=new MNachricht(
                    mixFolge.getPfadElement(index), tnachricht);
            mixNachricht.setKennung(fenster.getKennung());
            // Schaufle alle Mixstationen (ausser der letzten) auf die Nachricht drauf
            while (index>0) {
                index--;
                mixNachricht=new MNachricht(mixFolge.getPfadElement(index), mixNachricht);
                mixNachricht.setKennung(fenster.getKennung());
            }
            // Ermittle den ersten Empfaengermix
            Mix mx=(Mix)mixNachricht.getEmpfaenger();
            // Ubergib das Paket an das Internet
            internet.sende(this, mixNachricht, mx);
        }
        else internet.sende(this, tnachricht, empfaenger);
        
    } // Ende #senden#
    
    /**
     * Generiert eine Dummynachricht &uuml;ber zwei bis drei zuf&auml;llig gew&auml;hlte
     * Mixe. Existiert kein Mix, wird keine Dummynachricht generiert.
     */
    public void generiereDummyMsg() {
        
        if (mixListe.mixVector.size()>0) {
            // nextFloat()*2 is below 2, so stationen is 1 or 2; with the first layer this gives
            // two or three mixes, picked at random and possibly repeated.
            int stationen=(int)(generator.nextFloat()*2)+1;
            // Mache die erste Stationenschicht ohne Inhalt
            MNachricht mixNachricht=new MNachricht(mixListe.getZufallsMix(), null);
            if (boss.getDummyMsgMark()) mixNachricht.setKennung(boss.uebersetze("DUMMY"));
            // Erzeuge weitere Stationen mit den Stationen darunter als Nachriten
            for (int i=1; i<=stationen; i++) {
                mixNachricht=new MNachricht(mixListe.getZufallsMix(), mixNachricht);
                if (boss.getDummyMsgMark()) mixNachricht.setKennung(boss.uebersetze("DUMMY"));
            }
            // Ermittle den ersten Empfaengermix
            Mix mx=(Mix)mixNachricht.getEmpfaenger();
            // Ubergib das Paket an das Internet
            if (mx.akzeptiereDummies()) internet.sende(this, mixNachricht, mx);
        } // Ende if Mixe existieren
        
    } // Ende #generiereDummyMsg#
 
    /**
     * Generiert eine Pseudonachricht an einen zuf&auml;lligen Teilnehmer &uuml;ber eine
     * zuf&auml;llige Anzahl zuf&auml;llig gew&auml;hlter Mixe.
     */
    public void generierePseudoMsg() {
        
        // The text is exactly the pseudo marker, so the receiver filters it out.
        TNachricht tNachricht=new TNachricht(teilnehmerListe.getZufallsTN(), pseudoText);
        if (boss.getPseudoMsgMark()) tNachricht.setKennung(boss.uebersetze("PSEUDO"));
        // With no mixes, the pseudo message is created but never sent.
        if (mixListe.mixVector.size()>0) {
            // Gives 1 to getPseudoFolgeLaenge() extra layers, plus the first one.
            int stationen=(int)(generator.nextFloat()*boss.getPseudoFolgeLaenge())+1;
            // Mache die erste Stationenschicht mit der TNachricht als Nachricht
            MNachricht mixNachricht=new MNachricht(mixListe.getZufallsMix(), tNachricht);
            if (boss.getPseudoMsgMark()) mixNachricht.setKennung(boss.uebersetze("PSEUDO"));
            // Erzeuge weitere Stationen mit den Stationen darunter als Nachriten
            for (int i=1; i<=stationen; i++) {
                mixNachricht=new MNachricht(mixListe.getZufallsMix(), mixNachricht);
                if (boss.getPseudoMsgMark()) mixNachricht.setKennung(boss.uebersetze("PSEUDO"));
            }
            // Ermittle den ersten Empfaengermix
            Mix mx=(Mix)mixNachricht.getEmpfaenger();
            // Ubergib das Paket an das Internet
            if (mx.akzeptiereDummies()) internet.sende(this, mixNachricht, mx);
        } // Ende if Mixe existieren
        
    } // Ende #generierePseudoMsg#
     
    public void zufallsListe(String anzahl){
    	// Fuegt dem Pfad die angegebene Anzahl zufaellig gewaehlter Mixe hinzu
    	int anz = Integer.parseInt(anzahl);
    	
    	if (anz > 0) {
	    	
    		for (int i=1; i<=anz; i++){
	    		
    			Mix m=mixListe.getZufallsMix();
	    		addMixInPfad(m);
    		}
    	} 	
    }
    
    public class AlTimerEvent implements ActionListener{
        
        public void actionPerformed(ActionEvent event) {
            // Dummy and pseudo messages are decided independently in each tick, each with its own
            // probability.
            if (boss.getDummyMsg() && boss.getDummyMsgTeilnehmer() && 
                generator.nextFloat()<boss.getDummyHaeufigkeit()) generiereDummyMsg();
            if (boss.getTNPseudoNachricht() && 
                generator.nextFloat()<boss.getPseudoHaeufigkeit()) generierePseudoMsg();
        }
    } // Ende #AlTimerEvent#

    /**
     * Klasse der Tabelle, die die Mixfolge des Teilnehmers speichert.
     */
    public class TNMixPfad extends AbstractTableModel{

		private static final long serialVersionUID = 1L;
		
		private String[] columnNames=new String[2];
        Vector<Mix> mixVector=new Vector<Mix>();
        Vector<String> mixNamenVector=new Vector<String>();
        
        private Mix mixPuffer;
        
        public TNMixPfad(){
            super();
            columnNames[0]=boss.uebersetze("Nr");
            columnNames[1]=boss.uebersetze("Mix");
        } // Ende #Konstruktor#
        
        public int getColumnCount() { return columnNames.length; }
        
        public int getRowCount() { return mixVector.size(); }
        
        /**gibt einen String der Liste m&ouml;glicher Spaltennamen zur&uuml;ck.*/
        public String getColumnName(int col) { return columnNames[col]; }

        public Object getValueAt(int row, int col){
            if (col==0) return new Integer(row+1);
            else return mixNamenVector.elementAt(row);
        } // Ende #getValueAt#
        
        /**
         * Reads row 0, so it fails on an empty table for column 1.
         */
        public Class<?> getColumnClass(int c){ return getValueAt(0, c).getClass(); }
         
        /**speichert Mix und Namen und informiert die Tabelle*/
        public void neuenMixEintragen(Mix mix){
            mixVector.addElement(mix);
            mixNamenVector.addElement(mix.getName());
            fireTableDataChanged();
        } // Ende #neuenMixEintragen#
        
        /**Liefert die Anzahl aller im Pfad vorhandenen Mix-Adressen.*/
        public int getPfadLaenge(){ return mixVector.size(); }
        
        /**Liefert den Netzknoten an der Stelle "index".
         * @returns der Mix aus der Mixliste an der Stelle index.*/
        public Mix getPfadElement(int index){ 
        	// Negative indices are not caught here and throw.
        	if (index < mixVector.size()) {
        		return mixVector.elementAt(index); 
        	}
        	else {
        		return null;
        	}
            }
        
        /**
         * Liefert den Mixserver, der als letzter gespeichert ist und entfernt die Station aus der Liste
         * @return der Mixserver, der als letzter gespeichert ist, oder null, falls Pfad leer
         */
        public Mix extractLetztenMix(){
            if (mixVector.size()>0){
                mixPuffer=mixVector.lastElement();
                // Mix and name lists are kept index-aligned; both must always change together.
                mixVector.removeElementAt(mixVector.size()-1);
                mixNamenVector.removeElementAt(mixNamenVector.size()-1);
                fireTableDataChanged();
                return mixPuffer;
            }
            else return null;
        } // Ende #extractLetztenMix#

        public void removeAllElements(){ 
            mixVector.removeAllElements();
            mixNamenVector.removeAllElements();
            fireTableDataChanged();
        } // Ende #removeAllElements#
    } // Ende #Innere Klasse TNMixPfad#

    /**
     * Klasse der Tabelle, die die empfangenen Nachrichten des Teilnehmers speichert.
     */
    public class TNEmpfangListeModel extends AbstractTableModel{
        
        private static final long serialVersionUID = 1L;
        
        private String[] columnNames=new String[3];
        private Vector<Nachricht> nachrichtenVector=new Vector<Nachricht>();
        
        private TNachricht nachricht;
        
        public TNEmpfangListeModel(){
            super();
            columnNames[0]=boss.uebersetze("Nr");
            columnNames[1]=boss.uebersetze("Kennung");
            columnNames[2]=boss.uebersetze("Text");
        } // Ende #Konstruktor#
        
        public int getColumnCount() { return columnNames.length; }
        
        public int getRowCount() { return nachrichtenVector.size(); }
        
        public String getColumnName(int col) { return columnNames[col]; }
        
        public Object getValueAt(int row, int col){ 
            switch (col){
                case 0 : return new Integer(row+1);
                // Every stored message is cast to TNachricht; addNachricht must receive only
                // those.
                case 1 : nachricht=(TNachricht)nachrichtenVector.elementAt(row);
                         return nachricht.getKennung();
                default: nachricht=(TNachricht)nachrichtenVector.elementAt(row);
                         return nachricht.getText();
            } // Ende switch
        } // Ende #getValueAt#
        
        /**
         * Like TNMixPfad, this reads row 0 and fails on an empty list for columns 1 and 2.
         */
        public Class<?> getColumnClass(int c){ return getValueAt(0, c).getClass(); }

        /**Speichert eine neue Nachricht und informiert die Tabelle.*/
        public void addNachricht(Nachricht nachricht){ 
            nachrichtenVector.addElement(nachricht); 
            fireTableDataChanged();
        } // Ende #addNachricht#

        public void removeAllNachrichten(){ 
            nachrichtenVector.removeAllElements(); 
            fireTableDataChanged();
        } // Ende #removeAllNachrichten#
        
    } // Ende #Innere Klasse TNEmpfangListeModel#

} // Ende #Klasse Teilnehmer#

package velreTec;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 *  ComboBox-Modell fuer die Namen der Mixe einer MixListe
 */
public class MixListeAdapter extends AbstractListModel implements ComboBoxModel {
    
    private static final long serialVersionUID = 1L;
    /**
     * Index into the name and mix vectors; -1 after selecting an unknown name, which makes both
     * getters return null.
     */
    private int selected = 0 ;
    private MixListe mixListe ;

    /**
     * Konstruktor
     * @param mL - MixListe - wird in Klassenvariable gespeichert
     */
    public MixListeAdapter(MixListe mL) {
        mixListe = mL ;
    }

    
    public Object getSelectedItem() {
        if (selected >= 0 && mixListe.mixNamenVector.size() > selected) {
            return mixListe.mixNamenVector.elementAt(selected) ;
        }
        else {
            return null ;
        }
    }

    /**
     * gibt ein ausgesuchtes Mix zurueck
     * @return Mix ! ausgesuchtes Mix
     */    
    public Mix getSelectedMix() {
        if (selected >= 0 && mixListe.mixVector.size() > selected) {
            return mixListe.mixVector.elementAt(selected) ;
        }
        else {
            return null ;
        }
    }

    /**
     * setzt ein Mix als aktuell ausgesucht
     * @param name - Object - aktuelle Namen 
     */    
    public void setSelectedItem(Object name) {
        // Selection is by name, so the first mix with an equal name is chosen.
        selected = mixListe.mixNamenVector.indexOf(name) ;
    }

    
    public void addMix(Mix mix) {
          // Reports the whole range as changed instead of a single added interval.
          fireContentsChanged(this ,0, mixListe.mixNamenVector.size()-1) ;
    }

    public void removeMix(Mix mix) {
        // Die Liste war um eins laenger: ihr alter Bereich reicht bis zur neuen Groesse, so wird
        // auch das Entfernen des letzten Mixes gemeldet
        fireIntervalRemoved(this,0 ,mixListe.mixNamenVector.size()) ;
        // Clamps the selection into the shortened list; with an empty list it becomes -1.
        if (selected > mixListe.mixVector.size()-1) {
            selected = mixListe.mixVector.size()-1 ;
        }
    }

    public int getSize() {
        return mixListe.mixVector.size() ;
    }

    public Object getElementAt(int index) {
        return mixListe.mixNamenVector.elementAt(index) ;
    }

    public Mix getMixAt(int i) {
        return mixListe.mixVector.elementAt(i) ;
    }

}

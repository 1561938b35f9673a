package velreTec;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Benutzung innerhalb des Modells und durch Sichtkomponenten zum Abrufen der Teilnehmerliste
 * f&uuml;r ausw&auml;hlbare Listen (ListBox und ChoiceBox).
 */

public class TNListeAdapter extends AbstractListModel implements ComboBoxModel {

	private static final long serialVersionUID = 1L;

	private int selected = 0;
	// Attribute
	private TeilnehmerListe teilnehmerListe;

	/**
	 * Initialisiert das Objekt mit der Teilnehmerliste tL.
	 */
	public TNListeAdapter(TeilnehmerListe tL) {
		teilnehmerListe = tL;
	}

	// Implementierung von ComboBoxModel
	public Object getSelectedItem() {
		// A selection that was not found (-1) or lies beyond the list yields an empty string,
		// never an exception.
		if (selected >= 0 && teilnehmerListe.teilnehmerNamenVector.size() > selected)
			return teilnehmerListe.teilnehmerNamenVector.elementAt(selected);
		else
			return "";
	}

	public void setSelectedItem(Object name) {
		// indexOf gives -1 for an unknown name, which later reads as no selection.
		selected = teilnehmerListe.teilnehmerNamenVector.indexOf(name);
	}

	public void addTeilnehmer(Teilnehmer tn) {
		// Reports the whole list as changed instead of a single inserted row.
		fireContentsChanged(this, 0, teilnehmerListe.teilnehmerNamenVector.size() - 1);
	}

	public void removeTeilnehmer(Teilnehmer tn) {
		// Auch das Gehen des letzten Teilnehmers wird gemeldet
		fireIntervalRemoved(this, teilnehmerListe.teilnehmerNamenVector.size(),
				teilnehmerListe.teilnehmerNamenVector.size());
	}

	public int getSize() {
		return teilnehmerListe.teilnehmerNamenVector.size();
	}

	public Object getElementAt(int index) {
		return teilnehmerListe.teilnehmerNamenVector.elementAt(index);
	}

	public int getIndexOf(Object tn) {
		// Searches the participant objects, not the name list that getElementAt exposes.
		return teilnehmerListe.teilnehmerVector.lastIndexOf(tn);
	}

	public Teilnehmer getSelectedTeilnehmer() {
		// Returns null when nothing valid is selected; callers must handle that.
		if (selected >= 0 && teilnehmerListe.teilnehmerVector.size() > selected)
			return teilnehmerListe.teilnehmerVector.elementAt(selected);
		else
			return null;
	}

	public Teilnehmer getTeilnehmerAt(int i) {
		return teilnehmerListe.teilnehmerVector.elementAt(i);
	}
}

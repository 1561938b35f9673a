package velreTec;

import java.awt.Point;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base for the tool windows: each subclass builds its own JFrame in jFenster and its content in
 * pane, so these methods fail until the subclass constructor has set jFenster.
 */
abstract class AbstraktFenster extends JApplet {

  private static final long serialVersionUID = 1L;
  JFrame jFenster;
  JPanel pane;
  VelreTec chef;

  /**
   * Gibt die Position des Fensters zurueck.
   * @return ein Einheitspunkt mit der Position.
   */
  public Point getPosition() {
    return jFenster.getLocation();
  }

  /**
   * Setzt eine neue Position des Fensters.
   * @param punkt Einheitspunkt mit der Position, die das Fenster einnehmen soll.
   */
  public void setPosition(final Point punkt) {
    jFenster.setLocation(punkt);
  }

  /**
   * Schließt dieses Fenster.
   */
  public void fensterSchliessen() {
    // After dispose the frame must not be reused; owners drop their reference and build a new
    // window instead.
    jFenster.dispose();
  }

  /**
   * Veranlasst Lauscher-Fenster, sich neu zu zeichnen
   */
  public void updateFenster() {
    // Marks the layout as stale, lays it out again and repaints the window.
    jFenster.invalidate();
    jFenster.validate();
    jFenster.repaint();
  }

}

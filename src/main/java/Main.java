/*
 * Picks one of three drawing panels from the single command-line argument and shows it in its own
 * frame; anything else prints usage to standard error and exits with status 1.
 */
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Starts the drawing named by the one argument, animation, circle or transform, in a window of
 * its own.
 */
public class Main {

    public static void main(String[] args) {
        String title;
        Supplier<JPanel> panel;
        // Any argument count other than one becomes the empty string, which no case matches.
        switch (args.length == 1 ? args[0] : "") {
            case "animation":
                title = "Epicycloid";
                panel = () -> new Animation1Panel(800, 800);
                break;
            case "circle":
                title = "Polygons toward the circle";
                panel = () -> new CircleLimitPanel(800, 800);
                break;
            case "transform":
                title = "Square spiral";
                panel = () -> new TransformPanel(800, 800);
                break;
            default:
                System.err.println("Usage: java -cp target/classes Main animation|circle|transform");
                System.exit(1);
                return;
        }
        // The supplier runs inside invokeLater, so the panel is built on the Swing event thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame(title);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(panel.get());
            frame.pack();
            frame.setVisible(true);
        });
    }
}

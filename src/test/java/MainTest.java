/*
 * Runs Main.main in the test JVM for each drawing, then polls until its window shows before
 * inspecting the panel. trace answers the animation's ratio dialog, waits until the panel's frame
 * count reaches its total, and copies the points. The circle test captures System.out while the
 * sides print. The spiral test paints the panel into an image and counts red edges. await polls up
 * to 300 times at 100 ms each.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Starts each drawing through Main as a user does, and checks what its panel computed or drew.
 */
class MainTest {

    @Test
    void epicycloidClosesAfterFiveArches() throws Exception {
        List<Point2D.Double> points = trace("5");
        Point2D.Double start = points.get(0);
        assertEquals(new Point2D.Double(100, 0), start);
        assertTrue(points.get(points.size() - 1).distance(start) < 2, "the trace closes on its start");
        assertEquals(140, reach(points), 2);
    }

    @Test
    void epicycloidHoldsABadRatioToOneOrR1() throws Exception {
        // Not a number and 0 take a ratio of 1 (r2 = 100); 200 is held to r1 = 100 (r2 = 1).
        assertEquals(300, reach(trace("none")), 2);
        assertEquals(300, reach(trace("0")), 2);
        List<Point2D.Double> small = trace("200");
        assertTrue(small.size() > 300, "each frame paints a point");
        assertEquals(102, reach(small), 2);
    }

    static List<Point2D.Double> trace(String ratio) throws Exception {
        Main.main(new String[] {"animation"});
        // Polls for the first showing dialog, which the animation choice is expected to open for
        // the ratio.
        JDialog dialog = await(() -> (JDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null));
        // The option pane's first button is OK.
        SwingUtilities.invokeAndWait(() -> {
            // The lookups and the click run on the event thread, where Swing components must be
            // touched.
            find(dialog, JTextField.class).setText(ratio);
            find(dialog, JButton.class).doClick();
        });
        JFrame frame = shown("Epicycloid");
        Animation1Panel panel = (Animation1Panel) frame.getContentPane().getComponent(0);
        // The frame fields are read off the event thread, and the sleep leaves time for work
        // queued after the last frame.
        await(() -> panel.frame == panel.frames ? true : null);
        Thread.sleep(200);
        List<Point2D.Double> points = new ArrayList<>();
        // The list is copied on the event thread rather than read from the test thread.
        SwingUtilities.invokeAndWait(() -> points.addAll(panel.points));
        frame.dispose();
        return points;
    }

    static double reach(List<Point2D.Double> points) {
        // Greatest distance of any point from the origin; getAsDouble throws on an empty list.
        return points.stream().mapToDouble(q -> q.distance(0, 0)).max().getAsDouble();
    }

    @Test
    void polygonsApproachTheCircle() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer at once, so the polling below sees it.
        System.setOut(new PrintStream(printed, true));
        JFrame frame;
        try {
            Main.main(new String[] {"circle"});
            frame = shown("Polygons toward the circle");
            // Splitting on the prefix gives 23 pieces once 22 perimeters have printed, one for
            // each side count expected below.
            await(() -> printed.toString().split("Perimeter: ").length == 23 ? true : null);
        } finally {
            // Restored in finally so a timeout does not leave System.out redirected.
            System.setOut(out);
        }
        frame.dispose();
        String[] lines = printed.toString().split("\\R");
        StringBuilder sides = new StringBuilder();
        // Output alternates a side-count line and a perimeter line, so the even indices hold the
        // counts.
        for (int i = 0; i < lines.length; i += 2) {
            sides.append(lines[i]).append(' ');
        }
        assertEquals("3 4 5 6 8 9 10 12 15 18 20 24 30 36 40 45 60 72 90 120 180 360 ", sides.toString());
        // Index 43 is the 22nd perimeter line, the one after 360; substring(11) drops the
        // 11-character "Perimeter: " prefix.
        assertEquals(1256.62, Double.parseDouble(lines[43].substring(11)), 0.01);
    }

    @Test
    void spiralDrawsManySquares() throws Exception {
        Main.main(new String[] {"transform"});
        JFrame frame = shown("Square spiral");
        Component panel = frame.getContentPane().getComponent(0);
        BufferedImage image = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
        // Painting into an 800 by 800 image gives fixed pixels to check, whatever the screen
        // shows.
        SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
        frame.dispose();
        int sides = 0;
        for (int x = 400; x < 800; x++) {
            // Counts each start of an opaque pure-red run along the row from the centre rightward,
            // so each red side crossed counts once however thick it is.
            if (image.getRGB(x, 400) == 0xffff0000 && image.getRGB(x - 1, 400) != 0xffff0000) {
                sides++;
            }
        }
        assertTrue(sides > 20, sides + " red sides crossed");
    }

    @Test
    void anUnknownNameEndsWithUsage() throws Exception {
        // A child JVM is used because the usage branch calls System.exit, which would end the test
        // JVM.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "Main", "square").start();
        assertEquals(1, process.waitFor());
        assertTrue(new String(process.getErrorStream().readAllBytes()).startsWith("Usage: "));
    }

    static JFrame shown(String title) throws InterruptedException {
        return await(() -> (JFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f.isShowing() && f.getTitle().equals(title)).findFirst().orElse(null));
    }

    static <T> T await(Supplier<T> found) throws InterruptedException {
        // 300 tries at 100 ms each gives about 30 s before failing.
        for (int i = 0; i < 300; i++) {
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        // fail always throws, so its generic return only satisfies the method's type.
        return fail("nothing after 30 s");
    }

    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            // Searches depth-first, finishing a child's subtree before later siblings, so the
            // first match in that order is returned.
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

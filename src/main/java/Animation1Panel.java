import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Draws an epicycloid: a circle of radius r2 rolls around the outside of a fixed circle of radius
 * r1, and the path of a dot on its rim is traced one frame at a time.
 */
class Animation1Panel extends JPanel implements Runnable {
    Shape fixed;
    Shape outer;
    Shape dot;
    Shape temp;
    int frame = 0;
    int frames = 360;
    /**
     * One full turn of 2π split into frames steps, so t reaches 2π once run() finishes.
     */
    double deltat = 2 * Math.PI / frames;
    double t = 0;
    int r1, r2, p;
    ArrayList<Point2D.Double> points = new ArrayList<>(frames);
    Point2D from;
    Point2D to;

    public Animation1Panel(int width, int height) {
        setPreferredSize(new Dimension(width, height));
        setBackground(Color.white);
        String ratio = JOptionPane.showInputDialog("Enter the ratio of the fixed circle to the orbiting cirle [1..12]...", "1");
        r1 = width / 8;
        int n;
        try {
            n = Integer.parseInt(ratio);
        } catch (NumberFormatException e) {
            // A cancelled dialog (null) or text that is not a number takes the dialog's 1.
            n = 1;
        }
        // Integer division, so a ratio of 5 with r1 = 100 gives r2 = 20. The ratio is held to
        // [1..r1], since a ratio below 1 or above r1 would leave r2 at 0 or less.
        r2 = r1 / Math.max(1, Math.min(r1, n));
        p = r2;

        fixed = new Ellipse2D.Double(-r1, -r1, r1 * 2, r1 * 2);
        outer = new Ellipse2D.Double(-r2, -r2, r2 * 2, r2 * 2);
        // The dot sits on the rim at (-p, 0), offset by 4 so that its 8-pixel box is centered
        // there.
        dot = new Ellipse2D.Double(-p - 4, -4, 8, 8);
        // Let's add a starting point...
        points.add(new Point2D.Double(r1 + r2 - p, 0));
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(getWidth() / 2, getHeight() / 2);
        g2.setColor(Color.black);
        g2.draw(fixed);
        /* The circle that rolls on the outside is translated around the fixed circle,
        but we also need to know how much the outer circle has rotated around its center...
         */
        AffineTransform tr = new AffineTransform();
        // The y term is negated because screen y grows downward, which keeps the orbit
        // counterclockwise on screen.
        tr.setToTranslation((r1 + r2) * Math.cos(t), -(r1 + r2) * Math.sin(t));
        AffineTransform rotation = new AffineTransform();
        // The rolling circle turns (r1 + r2) / r2 times per orbit. This is integer division, which
        // is exact only when r2 divides r1 + r2.
        rotation.setToRotation(-(r1 + r2) / r2 * t);
        tr.concatenate(rotation);
        g2.setColor(Color.blue);
        g2.draw(tr.createTransformedShape(outer));
        g2.setColor(Color.red);
        temp = tr.createTransformedShape(dot);
        g2.fill(temp);
        // Every repaint appends a point, so extra repaints such as window resizes also add points
        // to the trace.
        points.add(new Point2D.Double(temp.getBounds().x + 4, temp.getBounds().y + 4));
        for (int i = 1; i < points.size(); i++) {
            from = points.get(i - 1);
            to = points.get(i);
            g2.drawLine((int) from.getX(), (int) from.getY(), (int) to.getX(), (int) to.getY());
        }
    }

    @Override
    public void run() {
        while (frame < frames) {
            frame++;
            t += deltat;
            repaint();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
    }
}

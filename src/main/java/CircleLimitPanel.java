/*
 * Draws a sequence of regular polygons inscribed in a circle of radius width/4, each with more
 * sides than the last. The constructor collects the side counts and starts a thread. The thread
 * builds each polygon, publishes it through the volatile field for painting, and prints its
 * perimeter every half second.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JPanel;

class CircleLimitPanel extends JPanel implements Runnable {

    int radius;
    TreeSet<Integer> factors = new TreeSet<>();
    Iterator<Integer> iterator;
    // Set only to a finished polygon, which paint may then read from the event thread.
    volatile Path2D.Double regularPolygon;

    public CircleLimitPanel(int width, int height) {
        setPreferredSize(new Dimension(width, height));
        radius = width / 4;
        setBackground(Color.white);
        int factor = 2;
        // Pre-increment starts the test at 3, so the set holds divisors of 360 from 3 through 360,
        // in ascending order.
        while (++factor <= 360) {
            if (360 % factor == 0) {
                factors.add(factor);
            }
        }
        iterator = factors.iterator();
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(getWidth() / 2, getHeight() / 2);
        if (regularPolygon != null) {
            g2.setColor(Color.black);
            g2.draw(regularPolygon);
        }

    }

    @Override
    public void run() {
        while (iterator.hasNext()) {
            Path2D.Double polygon = new Path2D.Double();
            int factor = iterator.next();
            System.out.println(factor);
            int f = 0;
            double t = 0;
            double deltat = 2 * Math.PI / factor;
            polygon.moveTo(radius * Math.cos(t), radius * Math.sin(t));
            // Adds factor edges, the last ending at t = 2π, back near the starting vertex.
            do {
                t += deltat;
                polygon.lineTo(radius * Math.cos(t), radius * Math.sin(t));
            } while (++f < factor);
            regularPolygon = polygon;
            repaint();
            // Each edge is a chord of length 2r·sin(deltat/2); for factor 6 the chord equals
            // radius, giving 6·radius.
            System.out.println("Perimeter: " + 
                    factor * radius * Math.sqrt(Math.pow(Math.cos(deltat) - 1, 2) + Math.pow(Math.sin(deltat), 2)));
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }

    }
}

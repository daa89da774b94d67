import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

class TransformPanel extends JPanel {

    public TransformPanel(int width, int height) {
        setPreferredSize(new Dimension(width, height));

    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        g2.setColor(Color.red);

        // The basic shape is a rectangle centered at the component's center...
        // Actually, it's a square...
        int minDim = Math.min(getWidth(), getHeight());
        // Integer halving. With an odd minDim, the square sits half a pixel off center.
        Shape shape = new Rectangle2D.Double(-minDim / 2, -minDim / 2, minDim, minDim);

        // First stage involves constructing the appropriate affine transform...
        // Rotation only...
        AffineTransform trRotation = new AffineTransform();
        // A turn of 10° per step.
        trRotation.rotate(Math.PI / 18);
        // Now, add scaling...
        AffineTransform combo = new AffineTransform(trRotation);

        AffineTransform trScale = new AffineTransform();
        // Each step turns the square by 10° and scales it by 0.8632. As 1 / 0.8632 ≈ cos 10° +
        // sin 10°, the rotated square's corners land near the edges of the previous square.
        trScale.scale(.8632, .8632);

        combo.concatenate(trScale);

        // second. translate the graphics context to the center of the component.
        g2.translate(getWidth() / 2, getHeight() / 2);

        // third. draw the shape and repeatedly transform until complete...
        for (int i = 0; i < 72; i++) {
            g2.draw(shape);
            shape = combo.createTransformedShape(shape);
        }

    }
}

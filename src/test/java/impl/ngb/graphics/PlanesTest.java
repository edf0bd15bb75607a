/*
 * Paints the cursor, background and still-picture planes into a Recorder graphics and checks what
 * they draw. Recorder extends AGraphicsReal and stores the Paint of each Paint-taking fillRect,
 * plus the image and bounds of each Paint-taking drawImage. Its other Graphics methods do nothing
 * or return null or false. The tests also check setter ranges, relative moves, transparency maths
 * and still-picture margins, and that ScreenDevice.getInstance() returns null here.
 */
package impl.ngb.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import com.zte.androidme.awt.AGraphicsReal;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import org.ixnelix.graphics.ScreenDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanesTest {
	@Test
	public void cursorShapeStaysWithinItsRangeAndMoves() {
		GCursorPlane cursor = new GCursorPlane(10);
		// 12 is accepted, but 13 and -1 are ignored afterwards, so the cursor stays 12.
		cursor.setCursor(12);
		assertEquals(12, cursor.getCursor());
		cursor.setCursor(13);
		cursor.setCursor(-1);
		assertEquals(12, cursor.getCursor());
		cursor.setAt(10, 20);
		// moveBy is relative to setAt: 10+5 gives x 15 and 20-3 gives y 17.
		cursor.moveBy(5, -3);
		assertEquals(15, cursor.getPlane().getLocation().x);
		assertEquals(17, cursor.getPlane().getLocation().y);
		cursor.getPlane().setSize(16, 16);
		cursor.enable();
		Recorder g = new Recorder();
		// Once sized and enabled, one paint draws exactly one non-null cursor image.
		cursor.getPlane().paint(g);
		assertEquals(1, g.images.size());
		assertNotNull(g.images.get(0));
	}

	@Test
	public void backgroundPaintsItsColourAtItsTransparency() {
		GBackgroundPlane background = new GBackgroundPlane(0);
		background.setColor(Color.BLUE);
		// 101 is refused and leaves the old value in place; 40 is accepted and read back.
		assertFalse(background.setTransparency(101));
		assertTrue(background.setTransparency(40));
		assertEquals(40, background.getTransparency());
		background.getPlane().setBounds(0, 0, 720, 576);
		// A disabled background records no fills when painted.
		background.disable();
		Recorder g = new Recorder();
		background.getPlane().paint(g);
		assertTrue(g.fills.isEmpty());
		background.enable();
		background.getPlane().paint(g);
		Paint last = g.fills.get(g.fills.size() - 1);
		// Transparency 40 leaves 60 percent opacity, so the alpha is 255*60/100 = 153.
		assertEquals(255 * 60 / 100, last.getAlpha());
		// The low 24 bits are masked on both sides, so only RGB is compared and the alpha checked
		// above is ignored.
		assertEquals(Color.BLUE.getRGB() & 0xFFFFFF, last.getColor() & 0xFFFFFF);
	}

	@Test
	public void stillPictureFromBytesIsDrawnWithinItsMargins() throws Exception {
		GStillPicturePlane still = new GStillPicturePlane(2);
		GPlane plane = still.getPlane();
		plane.setSize(720, 576);
		plane.setVisible(true);
		Recorder g = new Recorder();
		// Before any still image is given, the plane still draws a default picture, kept to
		// compare against later.
		plane.paint(g);
		Image defaultPicture = g.images.get(0);
		assertNotNull(defaultPicture);
		byte[] gif;
		try (InputStream in = getClass().getResourceAsStream("/img/cursor_hand.gif")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			gif = out.toByteArray();
		}
		// displayStillImage takes the encoded bytes and the left and top margins, 10 and 20.
		assertTrue(still.displayStillImage(gif, 10, 20));
		plane.paint(g);
		assertTrue(g.images.get(1) != defaultPicture);
		// The margins apply on both sides: 720-2*10 = 700 wide and 576-2*20 = 536 high, placed at
		// (10, 20).
		assertEquals(new Rectangle(10, 20, 700, 536), g.drawn.get(1));
	}

	@Test
	public void screenDeviceWithoutItsClassIsNull() {
		assertNull(ScreenDevice.getInstance());
	}

	/** Records what a plane draws. */
	static class Recorder extends AGraphicsReal {
		/**
		 * Each Paint is copied, so later changes to the caller's Paint do not alter what was
		 * recorded.
		 */
		final List<Paint> fills = new ArrayList<>();
		final List<Image> images = new ArrayList<>();
		final List<Rectangle> drawn = new ArrayList<>();

		public void fillRect(int x, int y, int w, int h, Paint paint) {
			fills.add(new Paint(paint));
		}

		/**
		 * The planes draw through this Paint-taking overload; the plain drawImage overloads below
		 * return false and record nothing.
		 */
		public boolean drawImage(Image img, int x, int y, int w, int h, Color bg, Paint p, ImageObserver o) {
			images.add(img);
			drawn.add(new Rectangle(x, y, w, h));
			return true;
		}

		/**
		 * Returning this keeps draws made through a derived graphics in the same lists.
		 */
		public Graphics create() { return this; }
		public void translate(int x, int y) {}
		public Color getColor() { return null; }
		public void setColor(Color c) {}
		public void setPaintMode() {}
		public void setXORMode(Color c) {}
		public Font getFont() { return null; }
		public void setFont(Font font) {}
		public FontMetrics getFontMetrics(Font f) { return null; }
		public Rectangle getClipBounds() { return null; }
		public void clipRect(int x, int y, int w, int h) {}
		public void setClip(int x, int y, int w, int h) {}
		public Shape getClip() { return null; }
		public void setClip(Shape clip) {}
		public void copyArea(int x, int y, int w, int h, int dx, int dy) {}
		public void drawLine(int x1, int y1, int x2, int y2) {}
		public void fillRect(int x, int y, int w, int h) {}
		public void clearRect(int x, int y, int w, int h) {}
		public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {}
		public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {}
		public void drawOval(int x, int y, int w, int h) {}
		public void fillOval(int x, int y, int w, int h) {}
		public void drawArc(int x, int y, int w, int h, int s, int a) {}
		public void fillArc(int x, int y, int w, int h, int s, int a) {}
		public void drawPolyline(int[] x, int[] y, int n) {}
		public void drawPolygon(int[] x, int[] y, int n) {}
		public void fillPolygon(int[] x, int[] y, int n) {}
		public void drawString(String s, int x, int y) {}
		public void drawString(AttributedCharacterIterator it, int x, int y) {}
		public boolean drawImage(Image i, int x, int y, ImageObserver o) { return false; }
		public boolean drawImage(Image i, int x, int y, int w, int h, ImageObserver o) { return false; }
		public boolean drawImage(Image i, int x, int y, Color c, ImageObserver o) { return false; }
		public boolean drawImage(Image i, int x, int y, int w, int h, Color c, ImageObserver o) { return false; }
		public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int g, int h, ImageObserver o) { return false; }
		public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int g, int h, Color c2, ImageObserver o) { return false; }
		public void dispose() {}
	}
}

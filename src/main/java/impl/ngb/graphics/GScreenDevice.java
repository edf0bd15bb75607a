/*
 * Builds a stack of seven display planes inside a given container and answers lookups over them.
 * The constructor binds to the platform's default GraphicsDevice, which the configuration and
 * full-screen methods forward to. init must run with a non-null container before any plane lookup,
 * because it creates the planes list those lookups read. getPlaneByType depends on that list's
 * fixed insertion order.
 */
package impl.ngb.graphics;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zte.androidme.awt.AWindow;

import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.XWindow;
import java.util.ArrayList;
import java.util.List;

import org.ixnelix.graphics.Plane;
import org.ixnelix.graphics.ScreenDevice;
import org.ixnelix.media.MediaManager;

public class GScreenDevice extends ScreenDevice 
{
	private GraphicsDevice graphicsDevice = null;
	private GGraphicsPlane graphicsPlane = null;
	private List<Plane> planes;

	public GScreenDevice() 
	{
		super();

		System.out.println("!!!2013-7-4.2 ScreenDevice construct function....");
		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		graphicsDevice = ge.getDefaultScreenDevice();

		screenDevice = this;
	}

	public void init(Container container) 
	{
		// A null container creates nothing and leaves planes null.
		if (container != null) 
		{
			this.planes = new ArrayList<Plane>();			

			GGraphicsPlane gPlane;
			Rectangle bounds=container.getBounds();
			
			System.out.println("initContainer():" + bounds.x+ "," + bounds.y+ "," + bounds.width+ "," + bounds.height);
		
	

			System.out.println("!!!!!!! 2013-7-12 GCursorPlane");
			// Planes are added topmost first. In AWT the component at index 0 paints above later
			// ones, so the cursor ends on top and the background, added last, at the bottom.
			GCursorPlane cPlane = new GCursorPlane(10);
			container.add(cPlane.getPlane());
			// The cursor plane gets a fixed 128x128 area; every other plane is sized to the whole
			// container.
			cPlane.getPlane().setBounds(360, 60, 128, 128);
			cPlane.setCursor(3);
			cPlane.enable();
			
			System.out.println("!!!!!!! 2013-7-12 GGraphicsExtPlane-1");		
			GGraphicsExtPlane gExt1Plane = new GGraphicsExtPlane(1);
			container.add(gExt1Plane);
			gExt1Plane.setBounds(0, 0, bounds.width, bounds.height);
			gExt1Plane.enable();
			
			System.out.println("!!!!!!! 2013-7-12 GGraphicsExtPlane-2");		
			GGraphicsExtPlane gExt2Plane = new GGraphicsExtPlane(2);
			container.add(gExt2Plane);
			gExt2Plane.setBounds(0, 0, bounds.width, bounds.height);
			gExt2Plane.enable();
			
			System.out.println("!!!!!!! 2013-7-12 GGraphicsPlane");		
			gPlane = new GGraphicsPlane(3);
			container.add(gPlane);
			gPlane.setBounds(0, 0, bounds.width, bounds.height);
			gPlane.enable();
			graphicsPlane = gPlane;
			
			System.out.println("!!!!!!! 2013-7-12 GVideoPlane");
			GVideoPlane vPlane = new GVideoPlane(4);
			container.add(vPlane);
			vPlane.setBounds(0, 0, bounds.width, bounds.height);
			vPlane.enable();
			

			// hand the video plane's surface to the media player
			XWindow win = container.getXWindow();
			// Only when the container is backed by an AWindow is the SurfaceView behind the video
			// plane looked up and its Surface handed to MediaManager.
			if (win instanceof AWindow) 
			{
				AWindow awin = (AWindow) win;

				SurfaceView svideo = (SurfaceView)awin
						.getAndroidView(vPlane);
				SurfaceHolder h =  svideo.getHolder();
				MediaManager instance = MediaManager.getInstance();
				Log.e("[dev.GScreenDevice]", h.getSurface().toString());
				instance.setVideoPlane(h.getSurface());
			}

			System.out.println("!!!!!!! 2013-7-12 GStillPicturePlane");
			GStillPicturePlane sPlane = new GStillPicturePlane(5);   
			container.add(sPlane.getPlane());
			sPlane.getPlane().setBounds(0, 0, bounds.width, bounds.height);
			sPlane.enable();

			System.out.println("!!!!!!! 2013-7-12 GBackgroundPlane");
			GBackgroundPlane bPlane = new GBackgroundPlane(6); 
			container.add(bPlane.getPlane());
			bPlane.getPlane().setBounds(0, 0, bounds.width, bounds.height);
			bPlane.enable();
			
			// This sets the list order: 0 background, 1 still picture, 2 video, 3 graphics, 4 and
			// 5 the two extension planes, 6 cursor.
			planes.add(bPlane);
			planes.add(sPlane);
			planes.add(vPlane);
			planes.add(gPlane);
			
			planes.add(gExt2Plane);
			planes.add(gExt1Plane);					
			planes.add(cPlane);
									
						
			cPlane.getPlane().setVisible(true);
			gExt1Plane.setVisible(true);
			gExt2Plane.setVisible(true);
			gPlane.setVisible(true);
			vPlane.setVisible(true);
			sPlane.getPlane().setVisible(true);
			bPlane.getPlane().setVisible(true);
			
		}
	}

	public Plane getPlaneByZOrder(int zorder) 
	{
		// A linear search that returns the first plane whose getZorder matches, or null. With
		// init's values, zorder 3 finds the graphics plane and 10 the cursor.
		Plane plane = null;
		int size = planes.size();
		for (int i = 0; i < size; i++) 
		{
			plane = planes.get(i);
			if(plane != null)
			{
				if(plane.getZorder() == zorder)
					return plane;
			}
		}
		return null;
	}

	public Plane[] getPlaneByType(int type) 
	{

		Plane[] p1 = new Plane[1];
		// Types 1–4 map to list index type−1 and type 5 maps to index 6, the cursor. For example,
		// getPlaneByType(2) returns the still-picture plane.
		if (type >= 1 && type < 6) 
		{
			p1 = new Plane[1];
			p1[0] = planes.get(type == 5 ? 6 : type - 1);
		} 
		else if (type == 6) 
		{
			// For type 6 the sublist runs from index 4 up to 6 exclusive, giving the two extension
			// planes in list order. Any type outside 1..6 yields null.
			List<Plane> plns = planes.subList(4, type);
			p1 = plns.toArray(new Plane[plns.size()]);
		}
		else
			return null;

		return p1;
	}

	public Container getXletContainer() 
	{
		// Returns the GGraphicsPlane built by init, or null before init runs.
		return graphicsPlane;
	}

	public void relaseResource() 
	{	
		Plane plane = null;
		int size = planes.size();
		for (int i = 0; i < size; i++) 
		{
			plane = planes.get(i);
			if(plane != null)
			{
				// These casts require the plane with z-order 5 to be a GStillPicturePlane and any
				// with z-order 0 to be a GCursorPlane; otherwise they throw ClassCastException.
				if(plane.getZorder() == 5)
					((GStillPicturePlane)plane).releaseRes();
				else if(plane.getZorder() == 0)
					((GCursorPlane)plane).releaseRes();
			}
		}
	}
	public Plane[] getPlanes() 
	{
		return planes.toArray(new Plane[planes.size()]);
	}

	public GraphicsConfiguration[] getConfigurations() 
	{
		return graphicsDevice.getConfigurations();
	}

	public GraphicsConfiguration getDefaultConfiguration() 
	{
		return graphicsDevice.getDefaultConfiguration();
	}

	public String getIDstring() 
	{
		return "ScreenDevice-NGB";
	}

	public int getType() 
	{
		return 0;
	}

	public boolean isFullScreenSupported() 
	{
		return graphicsDevice.isFullScreenSupported();
	}

	public void setFullScreenWindow(Window w) 
	{
		graphicsDevice.setFullScreenWindow(w);
	}

	public Window getFullScreenWindow() 
	{
		return graphicsDevice.getFullScreenWindow();
	}
}

/*
 * Draws a circular sky plot of GPS satellites: a filled disc with three inner rings and a
 * crosshair, then each satellite as a red dot labelled with its 1-based list position.
 * setSatellites swaps in the list that onDraw reads on its next pass.
 */
package es.obrirex.everything.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.GpsSatellite;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Represents a GPS satellite constellation sky view.
 */
public final class GpsSatellitesView extends View {

   /**
    * Starts empty, so drawing before setSatellites shows only the grid.
    */
   private ArrayList<GpsSatellite> satellites = new ArrayList<GpsSatellite>();

   private final Paint rimPaint = new Paint();
   private final Paint gridPaint;
   private final Paint satellitePaint;
   private final Paint labelPaint;

   public GpsSatellitesView(Context context, AttributeSet attrs) {
      super(context, attrs);
      rimPaint.setColor(Color.parseColor("#0B610B"));
      rimPaint.setStrokeWidth(3);
      rimPaint.setStyle(Paint.Style.FILL_AND_STROKE);

      gridPaint = new Paint();
      gridPaint.setColor(Color.parseColor("#00FF00"));
      gridPaint.setStrokeWidth(3);
      gridPaint.setStyle(Paint.Style.STROKE);

      satellitePaint = new Paint();
      satellitePaint.setColor(Color.RED);
      satellitePaint.setStrokeWidth(3);

      labelPaint = new Paint();
      labelPaint.setColor(Color.BLACK);
      labelPaint.setStrokeWidth(3);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // draw static background and axes
      float s = (float)(0.97 * Math.min(getHeight(), getWidth()) / 2);
      float cx = (float)getWidth() / 2;
      float cy = (float)getHeight() / 2;
      canvas.drawCircle(cx, cy, s, rimPaint);
      canvas.drawCircle(cx, cy, (float)(0.1 * s), gridPaint);
      canvas.drawCircle(cx, cy, (float)(0.4 * s), gridPaint);
      canvas.drawCircle(cx, cy, (float)(0.7 * s), gridPaint);
      canvas.drawCircle(cx, cy, s, gridPaint);
      canvas.drawLine(cx, cy - s, cx, cy + s, gridPaint);
      canvas.drawLine(cx - s, cy, cx + s, cy, gridPaint);

      // draw satellites
      for (int id = 0, size = satellites.size(); id != size; ++id) {
         GpsSatellite satellite = satellites.get(id);
         // Elevation maps linearly to distance from the center: 90 degrees lands on the center and
         // 0 on the rim, so with s = 200, elevation 45 gives r = 100.
         float r = (float)((90 - satellite.getElevation()) * s / 90);
            // Here x ends up as the vertical offset and y as the horizontal one; azimuth 0 points
            // straight up, and azimuth 90 gives x = 0, y = r, to the right.
            float x = -(float) Math.sin(Math.toRadians(satellite.getAzimuth() + 90)) * r;
            float y = -(float) Math.cos(Math.toRadians(satellite.getAzimuth() + 90)) * r;
            canvas.drawCircle(cx + y, cy + x, s / 15,
                  satellitePaint);

         String satelliteId = String.valueOf(id + 1);
         Rect bounds = new Rect();
         // Text size scales with the plot radius, so labels keep their size relative to the dots.
         labelPaint.setTextSize(s / 10);
         labelPaint.getTextBounds(satelliteId, 0, satelliteId.length(), bounds);

         // Shifting by half the text bounds centers the label on the satellite dot.
         canvas.drawText(satelliteId,(float) (y + cx - bounds.width() / 2),
               (float) (x + cy + bounds.height() / 2),
               labelPaint);
      }
   }

   public final void setSatellites(ArrayList<GpsSatellite> newSatellites) {
      // Keeps the given list reference rather than copying it.
      satellites = newSatellites;
   }
}

package es.obrirex.everything.presentation;

import com.jjoe64.graphview.series.DataPoint;

import java.util.ArrayList;

/**
 * This class represents a measures buffer (history). Only the 150 newest
 * measures for each series are retained in the buffer.
 */
public class SignalHistory {
   /**
    * This stays null until the first addSamples call, and snapshot gives no series before then.
    */
   private ArrayList<ArrayList<DataPoint>> history = null;

   public void addSamples(ArrayList<DataPoint> samples) {
      if (history == null) {
         history = new ArrayList<ArrayList<DataPoint>>();
         // The first batch fixes the series count, and a longer later batch indexes past it.
         for (int i = 0; i < samples.size(); i++) {
            history.add(new ArrayList<DataPoint>());
         }
      }
      for (int i = 0; i < samples.size(); i++) {
         history.get(i).add(samples.get(i));
         // Only the 150 newest samples are retained.
         if (history.get(i).size() > 150)
            history.get(i).remove(0);
      }
   }

   public DataPoint[][] snapshot() {
      if (history == null) return new DataPoint[0][];
      // The arrays are new, but they hold the same Point objects.
      DataPoint[][] resp = new DataPoint[history.size()][];
      for (int i = 0; i < history.size(); i++) {
         resp[i] = new DataPoint[history.get(i).size()];
         for (int j = 0; j < history.get(i).size(); j++) {
            resp[i][j] = history.get(i).get(j);
         }
      }
      return (resp);
   }
}

/*
 * Holds a Lottie trim path's name, hidden flag, trim type and three animated Shape values for
 * start, end and offset. The constructor takes the three Shapes from the ShapeTrimPath, passes
 * each to layer.i and registers itself as their listener. A change in any of them makes
 * onValueChanged notify every listener added through addListener, in the order they were added.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements ContentItem, Shape.Listener {
   private final String name;
   private final boolean hidden;
   private final List listeners = new ArrayList();
   private final ShapeTrimPath.Type trimType;
   private final Shape start;
   private final Shape end;
   private final Shape offset;

   public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
      this.name = trimPath.c();
      this.hidden = trimPath.g();
      this.trimType = trimPath.f();
      this.start = trimPath.e().a();
      this.end = trimPath.b().a();
      this.offset = trimPath.d().a();
      layer.i(this.start);
      layer.i(this.end);
      layer.i(this.offset);
      this.start.addListener(this);
      this.end.addListener(this);
      this.offset.addListener(this);
   }

   void addListener(Shape.Listener listener) {
      this.listeners.add(listener);
   }

   public Shape getEnd() {
      return this.end;
   }

   @Override
   public void onValueChanged() {
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((Shape.Listener)this.listeners.get(i)).onValueChanged();
      }

   }

   @Override
   public void onContentChanged(List contentsBefore, List contentsAfter) {
   }

   public Shape getOffset() {
      return this.offset;
   }

   public Shape getStart() {
      return this.start;
   }

   ShapeTrimPath.Type getTrimType() {
      return this.trimType;
   }

   public boolean isHidden() {
      return this.hidden;
   }
}

/*
 * Singleton ObjectCreator that builds an InstanceIdStore from the Context it looks up in the given
 * DependencyContainer.
 */
package unnamed;

import android.content.Context;

public final class BackendComponentFactory implements ObjectCreator {
   public static final BackendComponentFactory INSTANCE = new BackendComponentFactory();

   @Override
   public final Object create(DependencyContainer container) {
      return new InstanceIdStore((Context)container.get(Context.class));
   }

   private BackendComponentFactory() {
   }
}

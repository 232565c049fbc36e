/*
 * Presents a fragment wrapper interface on top of a binder handle, with the binder and an
 * interface descriptor string handed to the shared remote stub base in the constructor. Its
 * getters and setters mirror fragment state such as visibility, retention, menus, the target
 * fragment and views. Each one declares RemoteException, so callers have to handle that checked
 * exception on every call.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public final class FragmentWrapperStub extends RemoteStubBase implements FragmentWrapper {

  /**
   * @param binder associated binder.
   */
  public FragmentWrapperStub(IBinder binder) {
    // Every instance uses this same fixed descriptor; only the binder differs between instances.
    super(binder, "com.google.android.gms.dynamic.IFragmentWrapper");
  }

  @Override
  public final boolean getUserVisibleHint() throws RemoteException {
    throw null;
  }

  @Override
  public final Bundle getArguments() throws RemoteException {
    throw null;
  }

  @Override
  public final int getId() throws RemoteException {
    throw null;
  }

  @Override
  public final void setHasOptionsMenu(boolean enabled) throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isResumed() throws RemoteException {
    throw null;
  }

  /**
   * Related fragments come back as the same wrapper interface, while the view, activity and
   * resources come back as ObjectWrapper values.
   */
  @Override
  public final FragmentWrapper getTargetFragment() throws RemoteException {
    throw null;
  }

  @Override
  public final String getTag() throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isHidden() throws RemoteException {
    throw null;
  }

  @Override
  public final int getTargetRequestCode() throws RemoteException {
    throw null;
  }

  @Override
  public final ObjectWrapper getView() throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isAdded() throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isVisible() throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isInLayout() throws RemoteException {
    throw null;
  }

  @Override
  public final void setRetainInstance(boolean enabled) throws RemoteException {
    throw null;
  }

  @Override
  public final void setUserVisibleHint(boolean enabled) throws RemoteException {
    throw null;
  }

  @Override
  public final void setMenuVisibility(boolean enabled) throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isRetainInstance() throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isDetached() throws RemoteException {
    throw null;
  }

  @Override
  public final void startActivity(Intent intent) throws RemoteException {
    throw null;
  }

  @Override
  public final void startActivityForResult(Intent intent, int requestCode) throws RemoteException {
    throw null;
  }

  @Override
  public final void setAnchorView(ObjectWrapper value) throws RemoteException {
    throw null;
  }

  @Override
  public final void setView(ObjectWrapper value) throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isRemoving() throws RemoteException {
    throw null;
  }

  @Override
  public final ObjectWrapper getActivity() throws RemoteException {
    throw null;
  }

  @Override
  public final ObjectWrapper getResources() throws RemoteException {
    throw null;
  }

  @Override
  public final FragmentWrapper getParentFragment() throws RemoteException {
    throw null;
  }
}

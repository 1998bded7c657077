package bravoro.sbrc.miniservices;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactory;
import bravoro.sbrc.Identity;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.edgemenu.MenuController;

public abstract class FactoryDecorator extends MiniClientFactory {

    public final MiniClientFactory delegate;

    public FactoryDecorator(MiniClientFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final MenuController getOverlay() {
        return this.delegate.getOverlay();
    }
    
    protected abstract WrappedClient wrap(MiniClient wrapped);

    @Override
    public final void setRightMenu(RightMenu menu) {
        this.delegate.setRightMenu(menu);
    }
    
    @Override
    final void setLandscape(boolean landscape) {
        super.setLandscape(landscape);
        this.delegate.setLandscape(landscape);
    }
    
    @Override
    public final MiniClient createClient() {
        MiniClient wrapped = (MiniClient) this.delegate.create();
        return this.wrap(wrapped);
    }

    @Override
    public final RightMenu getRightMenu() {
        return this.delegate.getRightMenu();
    }

    public final MiniClientFactory getDelegate() {
        return this.delegate;
    }

    @Override
    public final Client moveIn(Identity identity, ClientFactory factory, Object serializedState) {
        return this.wrap((MiniClient) serializedState);
    }

    @Override
    public final Object moveOut(Client client, Identity identity, ClientFactory factory) {
        WrappedClient wrapped = (WrappedClient) client;
        return wrapped.getWrapped();
    }
}

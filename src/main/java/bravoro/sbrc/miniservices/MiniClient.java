package bravoro.sbrc.miniservices;

import bravoro.sbrc.Identity;
import bravoro.sbrc.Module;
import bravoro.sbrc.StandardClient;
import bravoro.sbrc.modules.NoOpModule;
import bravoro.sbrc.edgemenu.EdgeSwipeHandler;

public class MiniClient extends StandardClient {

    private final EdgeSwipeHandler edgeCallback2 = new EdgeSwipeHandler();
    
    public MiniClient() {
        super(1, 1, false);
        this.setModules(new Module[]{new NoOpModule()});
        this.setEdgeCallback(this.edgeCallback2);
    }
    
    protected static void noOp() {
    }

    final void setFactory(MiniClientFactory factory) {
        this.edgeCallback2.setService(factory);
    }

    public void onInput(short type, short code, short value, int timestamp) {
    }

    @Override
    public void onConnect(Identity identity) {
    }
    
    protected boolean isActive() {
        return this.edgeCallback2.isActive();
    }
}

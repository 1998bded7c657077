/*
 * When run, sets one device's user interface mode through the manager and then subscribes that
 * device to pan events, in that order.
 */
package bravoro.sbrc;

import java.util.UUID;

final class ModeSwitchTask
    implements Runnable
{

    final StandardClient client;

    final SbrcManager manager;

    final UUID uuid;

    final UserInterfaceMode mode;

    ModeSwitchTask(StandardClient client, SbrcManager manager, UUID uuid, UserInterfaceMode mode)
    {
        this.client = client;
        this.manager = manager;
        this.uuid = uuid;
        this.mode = mode;
    }

    @Override
    public final void run()
    {
        manager.setUserInterfaceMode(uuid, mode);
        manager.subscribe(uuid, Event.kPan);
    }

}

package app.purchase;

import java.util.List;

/** Takes the list of purchase tokens that a query handed back. */
public interface ListConsumer {
    void accept(List tokens);
}

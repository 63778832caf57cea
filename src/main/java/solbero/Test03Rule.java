package solbero;

import java.util.ArrayList;
import java.util.Random;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.ValueObject;

/**
 * Adds number1 from the pot's fixed data to number2 from the ball and writes the sum into the
 * pot's fixed number2.
 */
public class Test03Rule implements PluginInterface {

    Random random = new Random();

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        // the through ball field will be moved to the pot after the create
        // operation and therefore will be available in the pot.
        Attr attr = data.ball.getAttr();
        // Read from the ball attr set by Test03MessageConverter.
        String number2 = util.getNodeValue(attr, "number2");

        util.log("Test03Rule: ball number2 = " + number2);

        // after the update run the pot was created and we access the "fixed"
        // field to put the result in there:
        Attr fixed = data.pot.getFixed();
        // Assumes the pot exists and its fixed part holds number1.
        String number1 = util.getNodeValue(fixed, "number1");

        util.log("Test03Rule: pot fixed number1 = " + number1);

        // Both strings become ValueObjects so the integer values can be added, for example "3" and
        // "4" give 7.
        ValueObject vo1 = util.convertStringToValueObject(number1);

        util.log("Test03Rule: ValueObject(number1).integer = " + vo1.getIntegerval());

        ValueObject vo2 = util.convertStringToValueObject(number2);

        util.log("Test03Rule: ValueObject(number2).integer = " + vo2.getIntegerval());

        // Plain int addition, so a very large sum wraps around.
        int summe = vo1.getIntegerval() + vo2.getIntegerval();

        util.log("Test03Rule: sum = " + summe);

        ValueObject vo3 = util.convertIntegerToValueObject(summe);

        util.log("Test03Rule: vo3.getAttrString = " + vo3.getAttrstring());

        // Put the calculation result into pot.fixed.number2:
        util.setNodeValue(fixed, vo3.getAttrstring(), "number2");

        // strange enough, but for checking just read back and see if it was
        // stored:
        util.log("Test03Rule: pot.fixed.number2 = " + util.getNodeValue(fixed, "number2"));
    }

    @Override
    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

}

/*
 * Mutable label and amount pair. setAmount stores any double unchecked, so the amount's range is
 * set by whoever calls it.
 */
package love.yipai.yp.event;

/**
 * Plain holder of a label and an amount; amount starts at 0.0.
 */
public class UploadProgressEvent {

	private String label;
	private double amount;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

}

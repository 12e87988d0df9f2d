package com.melvanix.bluesea.model;

/**
 * Holds parameters for a motion described by start and end coordinates,
 * speed, duration, zoom and related options.
 */
public class MotionParams {

    // Public variables
    public float scale = 1.0f;
    /**
     * Public and writable by any holder of this object, like scale.
     */
    public float maxDistance = 1000.0f;
    /**
     * Starts disabled, so a motion built with the no-argument constructor stays off until
     * setEnabled(true) is called.
     */
    private boolean enabled = false;

    // Private parameters describing motion
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float speed;
	/**
	 * There is no initializer, so zoom reads 0 until setZoom is called.
	 */
	private float zoom;
    private float duration;
    private float delay;
    private float damping;
    private int steps;
    
    // Default scale applied when unspecified
	public static float defaultScale = 1.5f;

    /**
     * Leaves every motion field at 0 and enabled false; scale keeps its 1.0 initializer rather
     * than defaultScale.
     */
    public MotionParams() {
    }

    /**
     * Creates a new MotionParams with the specified settings.
     *
     * @param steps    number of steps
     * @param duration duration
     * @param delay    delay
     * @param damping  damping
     * @param enabled  whether motion is enabled
     */
    public MotionParams(int steps, float duration, float delay, float damping, boolean enabled) {
        // Only the timing fields and the flag are set here; start and end coordinates, speed and
        // zoom stay 0 until their setters run.
        this.steps = steps;
        this.duration = duration;
        this.enabled = enabled;
        this.delay = delay;
        this.damping = damping;
    }

    /** Returns the starting X coordinate. */
    public float getStartX() {
        return startX;
    }

    /** Sets the starting X coordinate for the motion. */
    public void setStartX(float startX) {
        this.startX = startX;
    }
    
    /** Enables or disables this motion. */
    public void setEnabled(boolean enabled) {
    	this.enabled = enabled;
    }

    /** Returns the starting Y coordinate. */
    public float getStartY() {
        return startY;
    }

    /** Sets the starting Y coordinate for the motion. */
    public void setStartY(float startY) {
        this.startY = startY;
    }

    /** Returns the configured number of steps. */
    public int getSteps() {
        return steps;
    }

    /** Sets the end X coordinate for the motion. */
    public void setEndX(float endX) {
        this.endX = endX;
    }

    /** Returns the ending X coordinate. */
    public float getEndX() {
        return endX;
    }

    /** Sets the end Y coordinate for the motion. */
    public void setEndY(float endY) {
        this.endY = endY;
    }

    /** Returns the ending Y coordinate. */
	public float getEndY() {
		return endY;
	}

	/** Sets the zoom factor for this motion. */
	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	/** Returns the configured duration. */
	public float getDuration() {
		return duration;
	}

	/** Sets the movement speed for the motion. */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/** Returns the configured delay. */
	public float getDelay() {
		return delay;
	}

	/** Returns the configured damping value. */
	public float getDamping() {
		return damping;
	}

	/** Returns whether this motion is enabled. */
	public boolean isEnabled() {
		return enabled;
	}

	/** Returns the configured zoom factor for this motion. */
	public float getZoom() {
		return zoom;
	}

	/** Returns the configured movement speed. */
	public float getSpeed() {
		return speed;
	}
}

package com.mivalio.models.taskdetails;

import java.io.Serializable;

/**
 * One point of the driver's path.
 */
public class FleetMovement implements Serializable {
    private double latitude, longitude;
}

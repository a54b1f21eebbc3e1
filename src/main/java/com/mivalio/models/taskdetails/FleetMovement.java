package com.mivalio.models.taskdetails;

import java.io.Serializable;

/** A point of the driver's path. */
public class FleetMovement implements Serializable {
    private double latitude, longitude;
}

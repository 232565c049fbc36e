package com.quaronia.finevideo.mvp.model.bean

/** Posted when a making flow is left from its completed page: the screens of the flow close. */
class EventBusClose

package command

/** The raw answer of a device command (api/<Cmd>), read as the body the server sent. */
typealias CommandResponse = okhttp3.ResponseBody
